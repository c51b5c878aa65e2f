/*
 * Compares two integer indices by the span bounds they point to in the owner's parenSpans list:
 * kind 0 by end, any other kind by start. Both kinds pass the second argument's bound first to
 * compareNullable, so the result is the reverse of comparing obj against obj2.
 */
package app.appcache;

import java.util.Comparator;

import app.util.AppUtils;

public final class IndexComparator implements Comparator {
    public final int kind;
    public final ConditionEditorDialog owner;

    public IndexComparator(ConditionEditorDialog settingsFragment, int i) {
        this.kind = i;
        this.owner = settingsFragment;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Example: if entry 0 ends at 5 and entry 1 at 9, compare(0, 1) passes 9 then 5 to
                // compareNullable.
                int intValue = ((Number) obj2).intValue();
                ConditionEditorDialog settingsFragment = this.owner;
                Integer num = ((TabEntry) settingsFragment.parenSpans.get(intValue)).end;
                int intValue2 = ((Number) obj).intValue();
                return AppUtils.compareNullable(num, ((TabEntry) settingsFragment.parenSpans.get(intValue2)).end);
            default:
                int intValue3 = ((Number) obj2).intValue();
                ConditionEditorDialog settingsFragment2 = this.owner;
                Integer num2 = ((TabEntry) settingsFragment2.parenSpans.get(intValue3)).start;
                int intValue4 = ((Number) obj).intValue();
                return AppUtils.compareNullable(num2, ((TabEntry) settingsFragment2.parenSpans.get(intValue4)).start);
        }
    }
}
