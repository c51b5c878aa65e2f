/*
 * Wires the neutral and positive buttons of a clock settings dialog, once it is shown, to their
 * own listeners, and passes the field, fragment, key and mode on to the positive one.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import dev.talbera.meldalin.fragments.preferences.ClockViewFragment;

public final class ClockDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText editText;
    public final String prefKey;
    public final ClockViewFragment fragment;
    public final int mode;

    public ClockDialogShowListener(int mode, AlertDialog alertDialog, EditText editText2, ClockViewFragment clockViewFragment, String str) {
        this.dialog = alertDialog;
        this.editText = editText2;
        this.prefKey = str;
        this.fragment = clockViewFragment;
        this.mode = mode;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // This runs at show time because getButton only yields buttons after show. A listener set
        // on the button view replaces the dialog's default click handling, including its automatic
        // dismiss.
        AlertDialog alertDialog = this.dialog;
        alertDialog.getButton(-3).setOnClickListener(new ClearFieldClickListener(this.editText, 0));
        alertDialog.getButton(-1).setOnClickListener(new DeviceNameFragment(this.mode, alertDialog, this.editText, this.fragment, this.prefKey));
    }
}
