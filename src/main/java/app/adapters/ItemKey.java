/*
 * Pairs an AppHolder with its ActionHolderAdapter to identify a row. getName reads the key of the
 * item at the holder's current binding position, or null when that position lies outside the list.
 * equals requires both that key and the position to match.
 */
package app.adapters;

import app.model.ActionItem;

public final class ItemKey {
    public final AppHolder holder;
    public final ActionHolderAdapter adapter;

    public ItemKey(AppHolder holder, ActionHolderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public final String getName() {
        // While the holder is not bound its position is NO_POSITION (-1); getOrNull turns that
        // into null instead of throwing.
        ActionItem item = (ActionItem) kotlin.collections.CollectionsKt.getOrNull(adapter.items, holder.getBindingAdapterPosition());
        return item != null ? item.key : null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ItemKey) {
            ItemKey key = (ItemKey) other;
            String name = getName();
            boolean nameEq = name == null ? key.getName() == null : name.equals(key.getName());
            boolean posEq = holder.getBindingAdapterPosition() == key.holder.getBindingAdapterPosition();
            if (nameEq && posEq) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only the position feeds the hash, so objects equal under equals hash alike; the shift by
        // 8 gives 0 for positions 0 to 255 and 1 for position 300.
        return holder.getBindingAdapterPosition() >>> 8;
    }
}
