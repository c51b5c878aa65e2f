/*
 * Builds three ordinal-to-case tables at class load: SettingsScope into
 * $SwitchMap$model$SettingNamespace, VariableScope into $SwitchMap$model$VariableScope, and
 * ActionType into $SwitchMap$model$ValueSourceType. A switch reads table[value.ordinal()] and gets
 * 1 upward for listed constants and 0 for any other.
 */
package app.rules;

import app.config.ActionType;

import app.config.VariableScope;

/* Ordinal lookup tables for switches over setting namespaces, variable scopes and value sources. */
public abstract class ScopeSwitchMaps {
    public static final int[] $SwitchMap$model$SettingNamespace;
    public static final int[] $SwitchMap$model$VariableScope;
    public static final int[] $SwitchMap$model$ValueSourceType;

    static {
        // Each table is sized from its enum's values().length, so any runtime ordinal indexes in
        // bounds. A NoSuchFieldError for a constant absent at runtime is swallowed and leaves only
        // that entry at 0.
        int[] mapping = new int[SettingsScope.values().length];
        try {
            mapping[SettingsScope.GLOBAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SettingsScope.SYSTEM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SettingsScope.SECURE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$model$SettingNamespace = mapping;
        int[] scopeMapping = new int[VariableScope.values().length];
        try {
            scopeMapping[VariableScope.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            scopeMapping[VariableScope.GLOBAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$model$VariableScope = scopeMapping;
        // The ActionType numbering here does not match SwitchMaps: HTTP_REQUEST gets 3 here and 4
        // there, and SYSTEM_SETTING gets 4 here and 3 there, so the two tables cannot be swapped.
        int[] sourceMapping = new int[ActionType.values().length];
        try {
            sourceMapping[ActionType.STATIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceMapping[ActionType.ADB_COMMAND.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceMapping[ActionType.HTTP_REQUEST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceMapping[ActionType.SYSTEM_SETTING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceMapping[ActionType.BUILT_IN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceMapping[ActionType.ARITHMETIC.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$model$ValueSourceType = sourceMapping;
    }
}
