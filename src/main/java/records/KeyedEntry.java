package records;

/**
 * An entry with a key; app.misc.SortComparator kind 15 orders entries by key, null keys first.
 */
public final class KeyedEntry {
    public final Comparable key;

    public KeyedEntry(Comparable key) {
        this.key = key;
    }
}
