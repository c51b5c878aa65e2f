package dialogs;

import android.content.DialogInterface;

/**
 * The "cancel" button of the export-name dialogs (macros, buttons, menus): it closes the dialog and
 * nothing is exported. kind tells the dialogs apart (2 macros, 14 buttons, 20 menus); all of them
 * close the same way.
 */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NegativeButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
