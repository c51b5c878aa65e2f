/*
 * Routes key presses for a file chooser dialog, reading and changing its fields through the weak
 * reference held in owner. Only key-down events are handled. Back-style keys dismiss the dialog.
 * When navigation is on, the d-pad moves focus between the list and the button row, left
 * dismisses, and right clicks the selected item. The buttonsFocused flag, shared with the owner,
 * is set when focus moves up from the buttons so that a later down press returns there. The button
 * fields it reads are filled in by DialogShowListener.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * owner must point at a live FileChooserDialog before any key arrives, because onKey
     * dereferences get() without a null check.
     */
    public WeakReference owner;

    @Override
    public final void finalize() throws Throwable {
        owner.clear();
        owner = null;
        super.finalize();
    }

    /**
     * Returning true consumes the key; returning false leaves it to the dialog's and list's normal
     * handling.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back, Escape and gamepad B all close the dialog through the owner's dismissHandler,
            // even when navigation is off.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                ((FileChooserDialog) owner.get()).getClass();
                ((FileChooserDialog) owner.get()).dismissHandler.dismiss(((FileChooserDialog) owner.get()).dialog);
                return true;
            }
            // With navigation disabled, every other key-down is consumed, so the list cannot move
            // either.
            if (!((FileChooserDialog) owner.get()).navigationEnabled) {
                return true;
            }
            if (!((FileChooserDialog) owner.get()).listView.hasFocus()) {
                // Outside the list, only d-pad up is handled, and only once onShow has set
                // neutralButton; any other key here gets default handling.
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP || ((FileChooserDialog) owner.get()).neutralButton == null) {
                    return false;
                }
                // Moving up from the button row returns focus to the list.
                if (((FileChooserDialog) owner.get()).neutralButton.hasFocus() || ((FileChooserDialog) owner.get()).negativeButton.hasFocus() || ((FileChooserDialog) owner.get()).positiveButton.hasFocus()) {
                    ((FileChooserDialog) owner.get()).getClass();
                    ((FileChooserDialog) owner.get()).getClass();
                    ((FileChooserDialog) owner.get()).listView.requestFocus();
                    ((FileChooserDialog) owner.get()).buttonsFocused = true;
                    return true;
                }
                ((FileChooserDialog) owner.get()).getClass();
            }
            if (((FileChooserDialog) owner.get()).listView.hasFocus()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down returns to the buttons only when buttonsFocused is set; otherwise
                        // break lets the list move its own selection.
                        if (((FileChooserDialog) owner.get()).buttonsFocused) {
                            ((FileChooserDialog) owner.get()).buttonsFocused = false;
                            ((FileChooserDialog) owner.get()).getClass();
                            // The neutral button gets focus when it is visible; otherwise the
                            // negative button does.
                            if (((FileChooserDialog) owner.get()).neutralButton.getVisibility() == View.VISIBLE) {
                                ((FileChooserDialog) owner.get()).neutralButton.requestFocus();
                                return true;
                            }
                            ((FileChooserDialog) owner.get()).negativeButton.requestFocus();
                            return true;
                        }
                        break;
                    // Left closes the dialog and clears the flag, so a later down press stays in
                    // the list.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        ((FileChooserDialog) owner.get()).dismissHandler.dismiss(((FileChooserDialog) owner.get()).dialog);
                        ((FileChooserDialog) owner.get()).buttonsFocused = false;
                        return true;
                    // Right clicks the selected row as if it were tapped, passing its position and
                    // id to the list's click handling.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        ((FileChooserDialog) owner.get()).listView.performItemClick(((FileChooserDialog) owner.get()).listView, ((FileChooserDialog) owner.get()).listView.getSelectedItemPosition(), ((FileChooserDialog) owner.get()).listView.getSelectedItemId());
                        ((FileChooserDialog) owner.get()).buttonsFocused = false;
                        return true;
                }
            }
        }
        return false;
    }
}
