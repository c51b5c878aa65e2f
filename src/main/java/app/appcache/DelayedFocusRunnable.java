/*
 * Runnable that applies one focus or keyboard step to the stored view when it runs, with the step
 * chosen by mode.
 */
package app.appcache;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class DelayedFocusRunnable implements Runnable {
    public final int mode;
    public final View view;

    public DelayedFocusRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Focusability in touch mode is switched on just long enough for requestFocus to take
            // effect in touch mode, then switched off again.
            case 0:
                this.view.setFocusableInTouchMode(true);
                this.view.requestFocus();
                this.view.setFocusableInTouchMode(false);
                return;
            case 1:
                ((InputMethodManager) this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, 0);
                return;
            case 2:
                this.view.requestFocus();
                return;
            default:
                this.view.requestFocus();
                return;
        }
    }
}
