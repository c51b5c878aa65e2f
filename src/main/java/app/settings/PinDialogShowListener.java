/*
 * Once the PIN dialog is shown, replaces the click handling of its positive button with an
 * ActionClickListener that gets the fragment, the three PIN fields and the dialog, in constructor
 * order. A View listener set this way takes the place of the builder's handler, so the dialog is
 * not closed automatically and the new listener decides when to dismiss it.
 */
package app.settings;

import android.content.DialogInterface;

import com.chaos.view.PinView;

import dev.talbera.meldalin.fragments.preferences.LockAppsFragment;

import app.meldalin.constraints.ActionClickListener;
import androidx.appcompat.app.AlertDialog;

public final class PinDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final PinView pinField;
    public final LockAppsFragment fragment;
    public final PinView repeatField;
    public final PinView confirmField;

    public PinDialogShowListener(AlertDialog alertDialogImpl, LockAppsFragment lockAppsFragment, PinView pinField, PinView pinField2, PinView pinField3) {
        this.dialog = alertDialogImpl;
        this.fragment = lockAppsFragment;
        this.pinField = pinField;
        this.confirmField = pinField2;
        this.repeatField = pinField3;
    }

    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(-1).setOnClickListener(new ActionClickListener(this.fragment, this.pinField, this.confirmField, this.repeatField, dialogInterface, 3));
    }
}
