// Stand-in for androidx.recyclerview.selection.SelectionTracker (recyclerview-selection, not served here): the
// selection of a list's keys, with the members the app calls (getSelection, select, deselect).
package androidx.recyclerview.selection;

public abstract class SelectionTracker<K> {
    /** The current selection. */
    public abstract Selection<K> getSelection();

    /** Selects the key; true when the selection changed. */
    public abstract boolean select(K key);

    /** Deselects the key; true when the selection changed. */
    public abstract boolean deselect(K key);
}
