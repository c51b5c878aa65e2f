/*
 * Moves focus on the log screen. Mode 0 focuses the action button; any other mode focuses the last
 * list item, or the action button when the list is empty.
 */
package app.meldalin.constraints;

import android.widget.Button;

import app.databinding.LogcatFragmentBinding;

public final class FocusRunnable implements Runnable {
    public final int mode;
    public final LogcatFragment host;

    public FocusRunnable(LogcatFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        LogcatFragment host = this.host;
        switch (mode) {
            case 0:
                LogcatFragmentBinding binding = host.binding;
                t4.k_2.c(binding);
                ((Button) binding.actionButton).requestFocus();
                break;
            default:
                if (host == null) {
                    return;
                }
                // With zero items n is -1 and focus goes to the action button; with 5 items it
                // goes to item 4.
                int n = host.logcatSource.getAdapterItemCount() - 1;
                if (n >= 0) {
                    host.focusItem(n, true);
                    break;
                } else {
                    LogcatFragmentBinding binding2 = host.binding;
                    t4.k_2.c(binding2);
                    ((Button) binding2.actionButton).requestFocus();
                    break;
                }
        }
    }
}
