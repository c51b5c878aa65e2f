/*
 * When the PIN-check dialog appears, sets its positive button to a PinVerifyClickListener that
 * carries the fragment, the PIN field, the dialog, the requested enabled state and the lock
 * switch. This is done in onShow because the button can only be fetched once the dialog is shown,
 * and the View listener keeps the dialog from closing before the PIN is checked.
 */
package app.settings;

import android.content.DialogInterface;

import androidx.preference.SwitchPreferenceCompat;

import com.chaos.view.PinView;

import dev.talbera.meldalin.fragments.preferences.LockAppsFragment;

import androidx.appcompat.app.AlertDialog;

public final class PinSwitchShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final LockAppsFragment fragment;
    public final PinView pinField;
    public final boolean enabled;
    public final SwitchPreferenceCompat lockSwitch;

    public PinSwitchShowListener(AlertDialog alertDialogImpl, LockAppsFragment lockAppsFragment, PinView pinField, boolean enabled, SwitchPreferenceCompat switchPreferenceCompat) {
        this.dialog = alertDialogImpl;
        this.fragment = lockAppsFragment;
        this.pinField = pinField;
        this.enabled = enabled;
        this.lockSwitch = switchPreferenceCompat;
    }

    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(-1).setOnClickListener(new PinVerifyClickListener(this.fragment, this.pinField, dialogInterface, this.enabled, this.lockSwitch));
    }
}
