package app.appcache

// The rule editor's fields under the names its Kotlin helpers (ActionResultUpdater,
// StreamReadAction) read; RuleEditorFragment keeps them as edit* fields.
internal val RuleEditorFragment.ruleName get() = editActionName
internal val RuleEditorFragment.scope get() = editScope
internal val RuleEditorFragment.sourceType get() = editSourceType
internal val RuleEditorFragment.staticValue get() = editStaticValue
internal val RuleEditorFragment.adbCommand get() = editAdbCommand
internal val RuleEditorFragment.adbFilterPattern get() = editAdbFilterPattern
internal val RuleEditorFragment.adbFilterType get() = editAdbFilterType
internal val RuleEditorFragment.adbRegex get() = editAdbRegex
internal val RuleEditorFragment.adbTimeout get() = editAdbTimeout
internal val RuleEditorFragment.settingNamespace get() = editNamespace
internal val RuleEditorFragment.settingKey get() = editSettingKey
internal val RuleEditorFragment.builtinName get() = editBuiltinName
internal val RuleEditorFragment.delta get() = editDelta
internal val RuleEditorFragment.arithmeticMode get() = editArithmeticMode
internal val RuleEditorFragment.arithmeticExpression get() = editArithmeticExpression
internal val RuleEditorFragment.httpUrl get() = editHttpUrl
internal val RuleEditorFragment.httpMethod get() = editHttpMethod
internal val RuleEditorFragment.httpHeaders get() = editHttpHeaders
internal val RuleEditorFragment.httpBody get() = editHttpBody
