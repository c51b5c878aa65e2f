/*
 * Deferred click handler for one condition row in a ConditionEditorDialog; the constructor chosen
 * sets kind, and invoke opens a matching picker. Kinds 0 and 2 open a variable menu over the
 * dialog's pendingItems, preselecting currentValue and handing the pick to a TabActionCallback.
 * Kind 1 opens a single-choice list of every ComparisonOperator and hands the pick to a
 * HeaderViewHolder. Each callback also carries the row's other values, negation flag, group index
 * and row index so the whole row can be rebuilt.
 */
package app.appcache;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.ComparisonOperator;
import app.rules.StepExecutor;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    /**
     * Holds 0, 1 or 2, fixed by which constructor ran; invoke treats any value other than 0 and 1
     * like 2.
     */
    public final int kind;
    public final Context context;
    public final ConditionEditorDialog dialog;
    public final ComparisonOperator operator;
    public final String currentValue;
    public final String otherValue;
    public final boolean negated;
    public final int groupIndex;
    public final int rowIndex;


    /**
     * Kind 2 takes the two strings first and the operator last; str becomes currentValue, the
     * value the menu preselects.
     */
    public DeferredAction(Context context, ConditionEditorDialog conditionEditorDialog, String str, String str2, ComparisonOperator comparisonOperator, boolean negated, int i, int i2) {
        this.kind = 2;
        this.context = context;
        this.dialog = conditionEditorDialog;
        this.currentValue = str;
        this.otherValue = str2;
        this.operator = comparisonOperator;
        this.negated = negated;
        this.groupIndex = i;
        this.rowIndex = i2;
    }

    /**
     * Kind 0 takes string, operator, string; the first string is currentValue and the second is
     * otherValue.
     */
    public DeferredAction(Context context, ConditionEditorDialog conditionEditorDialog, String str, ComparisonOperator comparisonOperator, String str2, boolean negated, int i, int i2) {
        this.kind = 0;
        this.context = context;
        this.dialog = conditionEditorDialog;
        this.currentValue = str;
        this.operator = comparisonOperator;
        this.otherValue = str2;
        this.negated = negated;
        this.groupIndex = i;
        this.rowIndex = i2;
    }

    /**
     * Kind 1 takes the operator first; currentValue and otherValue are passed through untouched to
     * the operator picker's callback.
     */
    public DeferredAction(Context context, ConditionEditorDialog conditionEditorDialog, ComparisonOperator comparisonOperator, String str, String str2, boolean negated, int i, int i2) {
        this.kind = 1;
        this.context = context;
        this.dialog = conditionEditorDialog;
        this.operator = comparisonOperator;
        this.currentValue = str;
        this.otherValue = str2;
        this.negated = negated;
        this.groupIndex = i;
        this.rowIndex = i2;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ConditionEditorDialog conditionEditorDialog = this.dialog;
                androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(conditionEditorDialog);
                String stringRes = conditionEditorDialog.getString(2132083813);
                List items = conditionEditorDialog.pendingItems;
                // The callback receives operator before otherValue here, while kind 2 passes
                // otherValue before operator, so the two kinds reach different TabActionCallback
                // constructors.
                VariableDialogs.showVariableMenu(this.context, scope, stringRes, this.currentValue, items, null, new TabActionCallback(conditionEditorDialog, this.operator, this.otherValue, this.negated, this.groupIndex, this.rowIndex));
                return unit;
            case 1:
                ConditionEditorDialog conditionEditorDialog2 = this.dialog;
                String stringRes2 = conditionEditorDialog2.getString(2132083834);
                kotlin.enums.EnumEntries operators = ComparisonOperator.ENTRIES;
                // Labels are built in ENTRIES order, so position i of the list shows operator i;
                // the indexOf below relies on this.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(operators, 10));
                Iterator it = operators.iterator();
                while (it.hasNext()) {
                    ComparisonOperator next = (ComparisonOperator) it.next();
                    StepExecutor stepExecutor = StepExecutor.INSTANCE;
                    arrayList.add(StepExecutor.getConditionLabel(this.context, next));
                }
                // Preselects the current operator's position; List.indexOf gives -1 if the
                // operator is not among the entries.
                int selectedIndex = operators.indexOf(this.operator);
                // The same entries list goes to the callback alongside the labels, and its order
                // matches theirs.
                VariableDialogs.showSingleChoiceDialog(this.context, stringRes2, arrayList, selectedIndex, (kotlin.jvm.functions.Function1) new HeaderViewHolder(conditionEditorDialog2, this.currentValue, operators, this.otherValue, this.negated, this.groupIndex, this.rowIndex));
                return unit;
            default:
                ConditionEditorDialog conditionEditorDialog3 = this.dialog;
                androidx.lifecycle.LifecycleCoroutineScope scope2 = androidx.lifecycle.h0_2.g(conditionEditorDialog3);
                String stringRes3 = conditionEditorDialog3.getString(2132083817);
                List items2 = conditionEditorDialog3.pendingItems;
                VariableDialogs.showVariableMenu(this.context, scope2, stringRes3, this.currentValue, items2, null, new TabActionCallback(conditionEditorDialog3, this.otherValue, this.operator, this.negated, this.groupIndex, this.rowIndex));
                return unit;
        }
    }
}
