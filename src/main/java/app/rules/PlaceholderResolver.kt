/*
 * Turns action rules and text templates into string values. expandTemplate first calls
 * ensureVariablesResolved, which computes each referenced {name} not yet known to the StateCache
 * through resolveSource and stores it in VariableStore, then hands the template to StateValues for
 * substitution. resolveSource picks the value source by rule type and expands templates in its own
 * inputs, so resolution recurses through nested references. Command and HTTP results are trimmed
 * and then filtered through applyRegex.
 */
package app.rules

import android.content.Context
import android.provider.Settings
import app.config.ActionConfig
import app.config.ActionEnum
import app.config.ActionType
import app.config.ArithmeticMode
import app.config.VariableScope
import app.logging.AppLogger
import app.variables.VariableStore
import kotlinx.coroutines.withTimeoutOrNull

/** Resolves template placeholders and variable values for action execution. */
internal object PlaceholderResolver {

    /** Lower bound for command and request timeouts, in milliseconds. */
    private const val MIN_TIMEOUT = 50L

    /** Matches a `{name}` placeholder; group 1 is the name. */
    internal val PLACEHOLDER_PATTERN = Regex("\\{([a-zA-Z0-9_.:\\-]+)\\}")

    /** Matches a `{name}` placeholder together with an optional quote on each side. */
    private val QUOTED_PLACEHOLDER_PATTERN = Regex("""(['"]?)\{([a-zA-Z0-9_.:\-]+)\}(['"]?)""")

    /**
     * Applies [pattern] to [input]: returns capture group 1 if the pattern has one, the whole match otherwise,
     * or an empty string when nothing matches. An empty [pattern] returns [input] unchanged.
     */
    @JvmStatic
    fun applyRegex(input: String, pattern: String): String {
        val s = input
        if (pattern.isEmpty()) return s
        return try {
            val match = Regex(pattern).find(s)
            when {
                match == null -> ""
                // A pattern with at least one capture group yields group 1, so "id=(\d+)" on
                // "id=42" gives "42"; a group that took no part in the match gives an empty
                // string.
                match.groupValues.size >= 2 -> match.groupValues[1]
                else -> match.value
            }
        } catch (e: Exception) {
            // An invalid pattern makes the Regex constructor throw, and the input is returned
            // unchanged rather than the empty no-match result.
            AppLogger.log()
            s
        }
    }

    /** Computes the current value of a variable from its rule. */
    suspend fun resolveSource(
        context: Context,
        rule: ActionConfig,
        cache: StateCache
    ): String {
        val result = when (rule.source) {
            // STATIC, SYSTEM_SETTING, BUILT_IN and ARITHMETIC return directly, so only command and
            // HTTP results reach the trim and regex step at the end.
            ActionType.STATIC -> return expandTemplate(context, rule.staticValue, cache)
            ActionType.ADB_COMMAND -> {
                    val cmd = expandTemplate(context, rule.adbCommand, cache)
                    val timeout = rule.adbTimeoutMs.coerceAtLeast(MIN_TIMEOUT)
                    // On timeout withTimeoutOrNull yields null, which the final step turns into an
                    // empty string before the regex is applied.
                    withTimeoutOrNull(timeout) { DeviceLookup(context, cmd, timeout, rule).lookup() }
                }
            ActionType.HTTP_REQUEST -> {
                    val method = expandTemplate(context, rule.httpMethod, cache)
                    val url = expandTemplate(context, rule.httpUrl, cache)
                    val body = expandTemplate(context, rule.httpBody, cache)
                    val timeout = rule.adbTimeoutMs.coerceAtLeast(MIN_TIMEOUT)
                    withTimeoutOrNull(timeout) { HttpFetcher(url, rule, rule.httpHeaders, body, timeout).fetch() }
                }
            ActionType.SYSTEM_SETTING -> {
                    val resolver = context.contentResolver
                    val name = rule.settingsKey
                    return when (rule.settingsNamespace) {
                        ActionEnum.GLOBAL -> Settings.Global.getString(resolver, name)
                        ActionEnum.SYSTEM -> Settings.System.getString(resolver, name)
                        ActionEnum.SECURE -> Settings.Secure.getString(resolver, name)
                    } ?: ""
                }
            ActionType.BUILT_IN -> return StateValues.resolveStateValue(context, rule.builtInToken, cache) ?: ""
            ActionType.ARITHMETIC -> {
                val opCurrent = when (rule.scope) {
                    VariableScope.LOCAL -> cache.cache[rule.name]
                    VariableScope.GLOBAL -> VariableStore.get(rule.name)
                }
                // A rule with no arithmetic mode is treated as incremental.
                if ((rule.arithmeticMode ?: ArithmeticMode.INCREMENTAL) == ArithmeticMode.INCREMENTAL) {
                    // A missing or non-numeric current value counts as 0, so a delta of 3 on an
                    // unset variable gives "3".
                    val prev = opCurrent?.trim()?.toDoubleOrNull() ?: 0.0
                    val result = rule.arithmeticDelta + prev
                    // Whole results drop the decimal part: 2.0 + 3 gives "5", while 2.5 + 0 stays
                    // "2.5".
                    return if (result == result.toLong().toDouble()) result.toLong().toString() else result.toString()
                }
                var expr = rule.arithmeticExpression ?: ""
                if ('{' in expr) {
                    // Referenced variables are computed and cached first so the substitution
                    // passes below can find their values.
                    ensureVariablesResolved(context, expr, cache)
                }
                val variableName = rule.name
                var expanded = ""
                if ('{' in expr) {
                    // Substitute placeholders repeatedly, at most 10 passes, until the text stops changing.
                    var passes = 0
                    // Each pass substitutes once more, so a value that itself contains a
                    // placeholder is replaced on the next pass; the loop ends when a pass changes
                    // nothing, no brace remains, or ten passes have run.
                    do {
                        expanded = expr
                        if ('{' !in expanded || passes >= 10) break
                        passes++
                        expr = QUOTED_PLACEHOLDER_PATTERN.replace(expanded) { match ->
                            ExpressionHolder.substitute(context, cache, variableName, match)
                        }
                    } while (expr != expanded)
                } else {
                    expanded = expr
                }
                return ExpressionHolder.evaluate(expanded)
            }
        }
        // The trimmed command or HTTP output is filtered by the rule's regex; an empty regex keeps
        // it whole.
        return applyRegex(result?.trim() ?: "", rule.adbRegex)
    }

    /** Ensures all referenced variables are resolved and cached. */
    internal suspend fun ensureVariablesResolved(
        context: Context,
        input: String?,
        cache: StateCache
    ) {
        if (input == null) return
        if ('{' !in input) return
        val matches = ArrayDeque(PLACEHOLDER_PATTERN.findAll(input).toList())
        for (match in matches) {
            // Group 1 always exists for PLACEHOLDER_PATTERN, so the non-null assertion cannot fail
            // here.
            val varName = match.groups[1]!!.value
            // A name already cached or already in progress is skipped, so a variable that refers
            // to itself, directly or through others, is not resolved again.
            if (cache.cache.containsKey(varName) || varName in cache.keys) continue
            // Names with no stored rule are left for StateValues to handle.
            val rule = VariableStore.find(varName) ?: continue
            // The name is marked before resolving, which is what stops the recursion above on
            // cyclic references.
            cache.keys.add(varName)
            val value = resolveSource(context, rule, cache)
            VariableStore.values[varName] = value
            VariableStore.notifyChanged(varName)
            // A value that contains placeholders has its references resolved too, so later
            // expansion finds them cached.
            if ('{' in value) {
                ensureVariablesResolved(context, value, cache)
            }
        }
    }

    /** Resolves all placeholders including nested references in a template/text field. */
    suspend fun expandTemplate(
        context: Context,
        template: String?,
        cache: StateCache
    ): String {
        if (template == null) return ""

        if ('{' in template) {
            ensureVariablesResolved(context, template, cache)
        }

        // If StateValues returns null, the raw template is returned unchanged.
        return StateValues.expandTemplate(context, template, cache) ?: template
    }
}
