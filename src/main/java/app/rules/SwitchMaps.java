/*
 * Builds three ordinal-to-case tables once at class load, for ComparisonOperator, ActionType and
 * LogicOperator, so switches over those enums branch on table[value.ordinal()]. Listed constants
 * map to 1 upward in the order written; a constant left unlisted, or missing at runtime, reads as
 * 0.
 */
package app.rules;

import app.config.ComparisonOperator;
import app.config.LogicOperator;
import app.config.ActionType;

/* Ordinal lookup tables for switches over operators and value sources. */
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$model$ComparisonOperator;
    public static final int[] $SwitchMap$model$ValueSourceType;
    public static final int[] $SwitchMap$model$LogicOperator;

    static {
        // Sized from values().length, so every ordinal is in bounds even if the enum gains
        // constants; any such new constant reads 0.
        int[] mapping = new int[ComparisonOperator.values().length];
        // The try around each store catches NoSuchFieldError for a constant the enum lacks at
        // runtime, so one absent constant blanks only its own entry instead of failing class
        // initialization.
        try {
            // IS_EMPTY and IS_NOT_EMPTY come first here as 1 and 2, and GT through LTE come last
            // as 10 to 13. OperatorSwitchMap numbers the same constants the other way round, with
            // GT as 1.
            mapping[ComparisonOperator.IS_EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.IS_NOT_EMPTY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.EQUALS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.NOT_EQUALS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.CONTAINS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.NOT_CONTAINS.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.STARTS_WITH.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.ENDS_WITH.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.MATCHES_REGEX.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.GT.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.GTE.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.LT.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.LTE.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$model$ComparisonOperator = mapping;
        // Uses the same ordinal scheme for ActionType. SYSTEM_SETTING is 3 and HTTP_REQUEST is 4
        // here, the reverse of ScopeSwitchMaps.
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
            sourceMapping[ActionType.SYSTEM_SETTING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceMapping[ActionType.HTTP_REQUEST.ordinal()] = 4;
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
        // AND maps to 1 and OR to 2; any other LogicOperator constants read 0.
        int[] logicMapping = new int[LogicOperator.values().length];
        try {
            logicMapping[LogicOperator.AND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            logicMapping[LogicOperator.OR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$model$LogicOperator = logicMapping;
    }
}
