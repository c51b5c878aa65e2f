/*
 * Deferred callback that writes one condition row back into a ConditionEditorDialog with its
 * negation flag inverted, then rebuilds the dialog's tabs.
 */
package app.appcache;

import app.config.ComparisonOperator;

public final class ApplyTabAction implements kotlin.jvm.functions.Function0 {
    public final ConditionEditorDialog dialog;
    public final String key;
    public final ComparisonOperator operator;
    public final String name;
    public final boolean negated;
    public final int groupIndex;
    public final int rowIndex;

    public ApplyTabAction(ConditionEditorDialog conditionEditorDialog, String key, ComparisonOperator comparisonOperator, String name, boolean negated, int i, int i2) {
        this.dialog = conditionEditorDialog;
        this.key = key;
        this.operator = comparisonOperator;
        this.name = name;
        this.negated = negated;
        this.groupIndex = i;
        this.rowIndex = i2;
    }

    @Override
    public final Object invoke() {
        // Inverts the flag captured at construction, not whatever the row holds when this runs.
        boolean toggled = !this.negated;
        ConditionEditorDialog dialog = this.dialog;
        dialog.updateRow(this.key, this.operator, this.name, toggled, this.groupIndex, this.rowIndex);
        // Runs after updateRow so the rebuilt tabs show the changed row.
        dialog.rebuildTabs();
        return kotlin.Unit.INSTANCE;
    }
}
