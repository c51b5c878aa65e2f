/*
 * Runnable that, when run, moves focus to the RecyclerView row at a given position. The mode set
 * at construction picks how the target is found: through the layout manager's laid-out child, or
 * through the RowViewHolder bound at that adapter position.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.RowViewHolder;

public final class FocusRequestRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;
    public final int position;

    public FocusRequestRunnable(RecyclerView recyclerView, int position, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        int pos = this.position;
        RecyclerView recyclerView = this.recyclerView;
        // Mode 0 focuses the laid-out child view; any other mode focuses the row holder's eye view
        switch (this.mode) {
            case 0:
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // findViewByPosition returns null for a position that is not laid out, and
                        // then nothing is focused; any exception on this path is swallowed.
                        View view = layoutManager.findViewByPosition(pos);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                } catch (Exception unused) {
                }
                break;
            default:
                RecyclerView.ViewHolder recyclerViewHolder = recyclerView.findViewHolderForAdapterPosition(pos);
                // A holder that is missing or of another type, or a null eyeView, leaves focus
                // unchanged.
                RowViewHolder rowViewHolder = recyclerViewHolder instanceof RowViewHolder ? (RowViewHolder) recyclerViewHolder : null;
                if (rowViewHolder == null) {
                    break;
                } else {
                    View view = rowViewHolder.eyeView;
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                break;
        }
    }
}
