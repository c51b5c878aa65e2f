/*
 * Builds a table once at class load that maps each ComparisonOperator ordinal to a small case
 * number, so a switch can branch on mapping[op.ordinal()]. Entries run from 1 for GT through 13
 * for MATCHES_REGEX; any constant not listed keeps 0.
 */
package app.rules;

import app.config.ComparisonOperator;

/* Ordinal lookup table for switches over ComparisonOperator. */
public abstract class OperatorSwitchMap {
    public static final int[] $SwitchMap$model$ComparisonOperator;

    static {
        // Sizing the array from values().length makes every ordinal the enum has at runtime a
        // valid index.
        int[] mapping = new int[ComparisonOperator.values().length];
        // Each store sits in its own try, so a constant absent from the enum at runtime, which
        // throws NoSuchFieldError, leaves only its own entry at 0 while the rest of the table is
        // still filled.
        try {
            mapping[ComparisonOperator.GT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.GTE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.LT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.LTE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.EQUALS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.NOT_EQUALS.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.CONTAINS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.NOT_CONTAINS.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.STARTS_WITH.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.ENDS_WITH.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.IS_EMPTY.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.IS_NOT_EMPTY.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ComparisonOperator.MATCHES_REGEX.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        // These numbers differ from the SwitchMaps table, where GT is 10, so a switch must use the
        // table it was written against.
        $SwitchMap$model$ComparisonOperator = mapping;
    }
}
