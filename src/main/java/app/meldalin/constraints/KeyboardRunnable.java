/*
 * Shows or hides the soft keyboard for one view when run. Kind 0 calls showSoftInput on view with
 * flag 1. Any other kind hides the keyboard using the window token of view, which must then be an
 * EditText or the cast fails. A null InputMethodManager makes both kinds do nothing.
 */
package app.meldalin.constraints;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardRunnable implements Runnable {
    public final int kind;
    public final InputMethodManager manager;
    public final View view;

    public KeyboardRunnable(InputMethodManager inputMethodManager, View view, int kind) {
        this.kind = kind;
        this.manager = inputMethodManager;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                InputMethodManager inputMethodManager = this.manager;
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(this.view, 1);
                    break;
                }
                break;
            default:
                InputMethodManager inputMethodManager2 = this.manager;
                if (inputMethodManager2 != null) {
                    inputMethodManager2.hideSoftInputFromWindow(((EditText) this.view).getWindowToken(), 0);
                    break;
                }
                break;
        }
    }
}
