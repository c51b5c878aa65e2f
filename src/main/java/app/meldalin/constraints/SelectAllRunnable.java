/*
 * Selects all text in the given EditText; both mode branches do the same, so mode does not affect
 * the result.
 */
package app.meldalin.constraints;

import android.widget.EditText;

public final class SelectAllRunnable implements Runnable {

    public final int mode;
    public final EditText editText;

    public SelectAllRunnable(EditText editText, int mode) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: editText.selectAll(); break;
            default: editText.selectAll(); break;
        }
    }
}
