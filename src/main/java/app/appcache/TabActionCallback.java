/*
 * Receives a string chosen in a dialog and writes it into one row of a ConditionEditorDialog, then
 * redraws the tabs. The mode, fixed by which constructor ran, decides which updateRow argument the
 * new string fills. Mode 0 puts it first with name third, and mode 1 keeps name first and puts it
 * third. item, flag, startIndex and endIndex pass through unchanged.
 */
package app.appcache;

import app.config.ComparisonOperator;

public final class TabActionCallback implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final ConditionEditorDialog tabBar;
    public final ComparisonOperator item;
    public final String name;
    public final boolean flag;
    public final int startIndex;
    public final int endIndex;

    public TabActionCallback(
            ConditionEditorDialog tabBar,
            ComparisonOperator item,
            String name,
            boolean flag,
            int startIndex,
            int endIndex
    ) {
        // This constructor is told apart from the other only by parameter order, with item second
        // and the String name third.
        this.mode = 0;
        this.tabBar = tabBar;
        this.item = item;
        this.name = name;
        this.flag = flag;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public TabActionCallback(
            ConditionEditorDialog tabBar,
            String name,
            ComparisonOperator item,
            boolean flag,
            int startIndex,
            int endIndex
    ) {
        this.mode = 1;
        this.tabBar = tabBar;
        this.name = name;
        this.item = item;
        this.flag = flag;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public Object invoke(Object result) {
        Object unit;
        String value;
        switch (mode) {
            case 0:
                // A result that is not a String fails here with ClassCastException before the row
                // is touched.
                value = (String)result;
                tabBar.updateRow(value, item, name, flag, startIndex, endIndex);
                tabBar.rebuildTabs();
                unit = kotlin.Unit.INSTANCE;
                break;
            default:
                value = (String)result;
                tabBar.updateRow(name, item, value, flag, startIndex, endIndex);
                tabBar.rebuildTabs();
                unit = kotlin.Unit.INSTANCE;
        }

        return unit;
    }
}
