/*
 * Click listener that dismisses the AlertDialog it was built with. Both kind values end in the
 * same dismiss call, and kind 0 only reads UpdatedActivity.requestCode first, so the value of kind
 * does not change what the user sees.
 */
package dev.talbera.meldalin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                int i = UpdatedActivity.requestCode;
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
