package records;

/**
 * A record with a key; app.misc.SortComparator kind 14 orders records by key, null keys first.
 */
public final class KeyedRecord {
    public final Comparable key;

    public KeyedRecord(Comparable key) {
        this.key = key;
    }
}
