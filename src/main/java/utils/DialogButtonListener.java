package utils;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (the remap screen's "not now" of the label dialog,
 * kind 6, and "continue" of the unsaved-button question, kind 7, which stays on the screen).
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
