// Stand-in for androidx.recyclerview.selection.Selection (recyclerview-selection, not served here): the set of
// selected keys of a list, with the member the app calls (contains).
package androidx.recyclerview.selection;

import java.util.LinkedHashSet;
import java.util.Set;

public class Selection<K> {
    final Set<K> mSelection = new LinkedHashSet<>();

    /** Whether the key is selected. */
    public boolean contains(K key) {
        return mSelection.contains(key);
    }
}
