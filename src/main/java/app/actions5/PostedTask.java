/*
 * Runnable whose action on a BaseLoadingFragment is chosen by kind. Kind 0 calls observeState.
 * Kind 1 dismisses the loading dialog, but only while it is showing. Any other kind focuses the
 * item view at adapter position 0, if that row currently has a view holder. ScrollToEdgeAction
 * posts kind 2 right after scrolling to the top, so the focus step runs on a later turn of the
 * message queue.
 */
package app.actions5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.ScreenBinding;

public final class PostedTask implements Runnable {
    public final int kind;
    public final BaseLoadingFragment owner;

    public PostedTask(BaseLoadingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.observeState();
                return;
            case 1:
                BaseLoadingFragment fragment = owner;
                if (fragment.getLoadingDialog().isShowing()) {
                    fragment.getLoadingDialog().dismiss();
                }
                return;
            default:
                ScreenBinding screenBinding = owner.binding;
                t4.k_2.c(screenBinding);
                androidx.recyclerview.widget.RecyclerView.ViewHolder vh = ((RecyclerView) screenBinding.recyclerView).findViewHolderForAdapterPosition(0);
                if (vh != null) {
                    View itemView = vh.itemView;
                    if (itemView != null) {
                        View view = itemView;
                        view.requestFocus();
                    }
                }
        }

    }
}
