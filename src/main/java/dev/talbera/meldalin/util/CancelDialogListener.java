/*
 * Cancel listener that calls cancel on the same dialog that reported being cancelled.
 */
package dev.talbera.meldalin.util;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
    }
}
