/*
 * Runnable that moves focus to an edge row of a QuickActionsAdapter's RecyclerView. It passes an
 * index to the layout manager's u method and calls requestFocus on the View it returns.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Kind 0 focuses the last item of the list, any other kind the first one.
public final class FocusEdgeRunnable implements Runnable {
    public final QuickActionsAdapter adapter;
    public final int kind;

    public FocusEdgeRunnable(QuickActionsAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                QuickActionsAdapter local = adapter;
                View local2;
                // Any exception from the lookup or from requestFocus is caught and dropped, so run
                // returns normally and focus is not moved.
                try {
                    RecyclerView.LayoutManager lm = local.recyclerView.getLayoutManager();
                    // If no layout manager is attached, or u returns null, nothing is focused.
                    if (lm == null) {
                        local2 = null;
                    } else {
                        // For an empty list the index passed is -1.
                        local2 = lm.u(local.getItemCount() - 1);
                    }
                    if (local2 != null) {
                        local2.requestFocus();
                    }
                } catch (Exception e) {
                }
                return;
            }
            default: {
                QuickActionsAdapter owner = adapter;
                View view;
                try {
                    RecyclerView.LayoutManager localx = owner.recyclerView.getLayoutManager();
                    if (localx != null) {
                        view = localx.u(0);
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        view.requestFocus();
                    }
                } catch (Exception exception) {
                }
                return;
            }
        }
    }
}
