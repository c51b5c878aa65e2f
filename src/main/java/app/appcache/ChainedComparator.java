/*
 * Comparator over integer indices into a ConditionEditorDialog's parenSpans list, ordering by a
 * primary IndexComparator first and breaking ties by the values the resolver gives for each
 * entry's key. Kind 0 compares the resolved values in argument order; any other kind swaps them,
 * which reverses the tie-break only.
 */
package app.appcache;

import java.util.Comparator;

import app.util.AppUtils;

public final class ChainedComparator implements Comparator {
    public final int kind;
    /**
     * Cast to IndexComparator in compare, so another Comparator type fails with
     * ClassCastException.
     */
    public final Comparator primary;
    public final ValueResolver resolver;
    public final ConditionEditorDialog settingsFragment;

    public ChainedComparator(Comparator comparator, ValueResolver valueResolver, ConditionEditorDialog settingsFragment, int i) {
        this.kind = i;
        this.primary = comparator;
        this.resolver = valueResolver;
        this.settingsFragment = settingsFragment;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int compare = ((IndexComparator) this.primary).compare(obj, obj2);
                // A nonzero primary result wins outright; the resolver runs only on ties.
                if (compare != 0) {
                    return compare;
                }
                ConditionEditorDialog settingsFragment = this.settingsFragment;
                String str = ((TabEntry) settingsFragment.parenSpans.get(((Number) obj).intValue())).key;
                ValueResolver valueResolver = this.resolver;
                return AppUtils.compareNullable((Comparable) valueResolver.resolve(str), (Comparable) valueResolver.resolve(((TabEntry) settingsFragment.parenSpans.get(((Number) obj2).intValue())).key));
            default:
                int compare2 = ((IndexComparator) this.primary).compare(obj, obj2);
                if (compare2 != 0) {
                    return compare2;
                }
                ConditionEditorDialog settingsFragment2 = this.settingsFragment;
                // Keys are read for obj2 first and obj second, so elements with equal primary
                // order sort opposite to kind 0.
                String str2 = ((TabEntry) settingsFragment2.parenSpans.get(((Number) obj2).intValue())).key;
                ValueResolver valueResolver2 = this.resolver;
                return AppUtils.compareNullable((Comparable) valueResolver2.resolve(str2), (Comparable) valueResolver2.resolve(((TabEntry) settingsFragment2.parenSpans.get(((Number) obj).intValue())).key));
        }
    }
}
