package recycler;

/**
 * An entry with a sort order; app.misc.SortComparator kind 4 orders entries by order (ascending).
 */
public final class OrderedEntry {
    public final int order;

    public OrderedEntry(int order) {
        this.order = order;
    }
}
