package app.buttons;

import android.view.View;

/**
 * Holds the button of a row; the row's key listener (KeyEventHandler kind 9) clicks it when Right
 * is pressed.
 */
public final class ActionButtonHolder {
    public final View button;

    public ActionButtonHolder(View button) {
        this.button = button;
    }
}
