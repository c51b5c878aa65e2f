/*
 * Holds the action list model for a list adapter and passes item lookups, counts and the anchor
 * value to the one ModelAdapter it owns. The constructor registers that store as its own adapter
 * before sizes are cached, so lookups go to the store from the start. Callers replace the contents
 * with setItems and empty them with clearItems, which also reports the removed range.
 */
package adapter.model;

import java.util.List;

import util.arrays.Checks;

import listadapter.ActionItemTagHolder;
import listadapter.ActionItemInfo;

import app.surface.ItemsHolder;

import items.ListItem;

public final class ActionsViewModel extends ActionItemTagHolder implements ActionItemInfo {

    /**
     * The single backing store; every item read, write and count in this class goes through it.
     */
    public final ModelAdapter store = new ModelAdapter();

    public ActionsViewModel() {
        this.addAdapter(this.store);
        this.cacheSizes();
    }

    /**
     * Empties the store and reports the removal at the items' global positions, not at positions
     * starting from zero.
     */
    public final void clearItems() {
        ModelAdapter store = this.store;
        ActionItemTagHolder fastAdapter = store.fastAdapter;
        int start;

        if (fastAdapter != null) {
           // The offset of this store's first item among all items before it. For example, with 3
           // items ahead and 5 stored items, the removal is reported as start 3, count 5.
           start = fastAdapter.getPreItemCount(store.anchor);
        } else {
           start = 0;
        }

        ItemsHolder items = store.items;
        // The size must be read before the list is cleared, or the reported count would be 0.
        int size = ((List) items.list).size();
        ((List) items.list).clear();
        ActionItemTagHolder adapter = (ActionItemTagHolder) items.adapter;
        if (adapter != null) {
           adapter.notifyAdapterItemRangeRemoved(start, size);
        }

    }

    public final ModelAdapter setItems(List items) {
        Checks.checkParameterNotNull(items, "items");
        // The raw models are wrapped into list items first; the true flag is passed on to the
        // store's setItems.
        this.store.setItems(this.store.wrapModels(items), true);
        ModelAdapter store = this.store;
        return store;
    }

    @Override
    public final void setAnchor(int anchor) {
        this.store.anchor = anchor;
    }

    @Override
    public final ListItem getItem(int position) {
        return this.store.getItem(position);
    }

    @Override
    public final int getAdapterItemCount() {
        return this.store.getAdapterItemCount();
    }
}
