/*
 * Callback interface for list events: an item moved, removed or selected, items loaded, or the
 * action cancelled.
 */
package app.adapters;

import java.util.ArrayList;

public interface ActionListener {
    void onItemMoved(int i);

    void onCancel();

    void onItemRemoved(int i);

    void onItemSelected(int i);

    void onItemsLoaded(ArrayList items);
}
