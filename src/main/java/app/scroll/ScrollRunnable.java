package app.scroll;

import android.view.View;

/**
 * Posted by the overlay-order list's key listener (app.settings.RowKeyListener) after a row was
 * moved up (kind 2) or down (kind 3): once the move has been laid out, the moved row takes the
 * focus back, which also scrolls the list to it.
 */
public final class ScrollRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ScrollRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
