package layout;

/**
 * An entry with a position; app.misc.SortComparator kind 18 orders slots by index (ascending).
 */
public final class Slot {
    public final int index;

    public Slot(int index) {
        this.index = index;
    }
}
