/*
 * Dialog button handler whose action depends on mode: mode 0 clears the activity's view model, and
 * any other mode clicks the activity's main button from code. Both then dismiss the dialog.
 */
package dev.talbera.meldalin;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

import app.binding.MainBinding;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ChooseMenuActionActivity activity;

    public ConfirmClickListener(ChooseMenuActionActivity chooseMenuActionActivity, int i) {
        this.mode = i;
        this.activity = chooseMenuActionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        final ChooseMenuActionActivity chooseMenuActionActivity = this.activity;
        switch (mode) {
            case 0:
                int marker = ChooseMenuActionActivity.initMarker;
                chooseMenuActionActivity.getViewModel().clear();
                dialogInterface.dismiss();
                break;
            default:
                // If the binding is unset, this branch ends in an exception before dismiss(), so
                // the dialog stays open.
                MainBinding mainBinding = chooseMenuActionActivity.binding;
                if (mainBinding == null) {
                    t4.k_2.m("binding");
                    throw null;
                }
                ((MaterialButton) mainBinding.buttonView).performClick();
                dialogInterface.dismiss();

                break;
        }
    }
}
