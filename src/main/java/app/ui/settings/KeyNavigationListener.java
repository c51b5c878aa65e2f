/*
 * Stops D-pad moves past the first or last item of a LinearLayout and hands focus to the layout's
 * parent instead.
 */
package app.ui.settings;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

public final class KeyNavigationListener implements View.OnKeyListener {
    public final int position;
    public final LinearLayout view;
    public final int lastPosition;
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so the matching key-up does not repeat the move.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        int pos = this.position;
        LinearLayout linearLayout = this.view;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && pos == 0) {
            View itemView = linearLayout.getParent() instanceof View ? (View) linearLayout.getParent() : null;
            if (itemView != null) {
                itemView.requestFocus();
                return true;
            }
            // The event is consumed even without a View parent, so the default focus search never
            // runs at this edge.
            return true;
        }
        // With a single item, position and lastPosition are both 0, so up and down each reach
        // their own branch.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && pos == this.lastPosition) {
            View parentView = linearLayout.getParent() instanceof View ? (View) linearLayout.getParent() : null;
            if (parentView != null) {
                parentView.requestFocus();
            }
            return true;
        }
        // Other keys and inner positions fall through to normal focus handling.
        return false;
    }

    public KeyNavigationListener(int i, LinearLayout linearLayout, int i2) {
        this.position = i;
        this.view = linearLayout;
        this.lastPosition = i2;
    }
}
