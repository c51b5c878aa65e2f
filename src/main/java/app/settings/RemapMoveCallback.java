/*
 * ItemTouchHelper callback that lets a row be dragged up or down. It swaps the two entries in the
 * given list and reports each move to the adapter, so the rows animate into place.
 */
package app.settings;

import java.util.ArrayList;

public final class RemapMoveCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    public final ArrayList items;
    public final boolean allowMove;
    public final RemapAdapter adapter;

    public RemapMoveCallback(ArrayList items, boolean allowMove, RemapAdapter adapter) {
        this.items = items;
        this.allowMove = allowMove;
        this.adapter = adapter;
    }

    // Rows are dragged up and down the vertical list; nothing is swiped away.
    @Override
    public int getMovementFlags(androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(3, 0);
    }

    @Override
    public boolean onMove(androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder from, androidx.recyclerview.widget.RecyclerView.ViewHolder to) {
        // Both pairs of position reads happen before notifyItemMoved runs, so the list swap and
        // the adapter notice use the same from and to indices.
        java.util.Collections.swap(items, from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        adapter.notifyItemMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
