package app.settings;

import android.view.View;

/**
 * Clicks on a row of RemapAdapter. Kind 0 (the row) and kind 1 (its eye) show or hide the row's
 * item; kind 2 (the handle) starts moving the row with the D-pad, or ends the move when it is the
 * row being moved (RowKeyListener then moves it with up and down).
 */
public final class RowClickListener implements View.OnClickListener {
    public final RowViewHolder holder;
    public final RemapAdapter adapter;
    public final int kind;

    public RowClickListener(RowViewHolder holder, RemapAdapter adapter, int kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position < 0) {
            return;
        }
        if (kind == 2) {
            adapter.selectedPosition = adapter.selectedPosition == position ? -1 : position;
            RemapAdapter.updateRowState(holder);
        } else {
            adapter.toggleItem(holder, position);
        }
    }
}
