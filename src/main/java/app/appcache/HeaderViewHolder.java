package app.appcache;

import java.util.List;

import app.config.ComparisonOperator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The condition editor's comparison list was answered (DeferredAction kind 1): the chosen index
 * into operators becomes the selected row's comparison, its other fields kept, and the tabs are
 * redrawn.
 */
public final class HeaderViewHolder implements Function1<Object, Object> {
    public final ConditionEditorDialog dialog;
    public final String lhs;
    public final List operators;
    public final String rhs;
    public final boolean ignoreCase;
    public final int openParens;
    public final int closeParens;

    public HeaderViewHolder(ConditionEditorDialog dialog, String lhs, List operators, String rhs, boolean ignoreCase, int openParens, int closeParens) {
        this.dialog = dialog;
        this.lhs = lhs;
        this.operators = operators;
        this.rhs = rhs;
        this.ignoreCase = ignoreCase;
        this.openParens = openParens;
        this.closeParens = closeParens;
    }

    @Override
    public Object invoke(Object index) {
        ComparisonOperator operator = (ComparisonOperator) this.operators.get(((Number) index).intValue());
        this.dialog.updateRow(this.lhs, operator, this.rhs, this.ignoreCase, this.openParens, this.closeParens);
        this.dialog.rebuildTabs();
        return Unit.INSTANCE;
    }
}
