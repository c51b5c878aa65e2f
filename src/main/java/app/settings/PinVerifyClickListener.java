/*
 * Checks the entered PIN against the fragment's AppSettings and sets lock_apps depending on the
 * outcome. A correct PIN closes the dialog and stores enabled both in the settings and on the
 * switch. A wrong PIN clears and recolours the field, shows a toast, leaves the dialog open, and
 * stores the opposite of enabled in both places.
 */
package app.settings;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.preference.SwitchPreferenceCompat;

import com.chaos.view.PinView;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment;
import util.arrays.Checks;

public final class PinVerifyClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final LockAppsFragment fragment;
    public final PinView pinField;
    public final boolean enabled;
    public final SwitchPreferenceCompat lockSwitch;

    public PinVerifyClickListener(LockAppsFragment lockAppsFragment, PinView pinView, DialogInterface dialogInterface, boolean z, SwitchPreferenceCompat switchPreferenceCompat) {
        this.fragment = lockAppsFragment;
        this.pinField = pinView;
        this.dialog = dialogInterface;
        this.enabled = z;
        this.lockSwitch = switchPreferenceCompat;
    }

    public final void onClick(View view) {
        LockAppsFragment lockAppsFragment = this.fragment;
        AppSettings mPrefs = lockAppsFragment.mPrefs;
        // mPrefs must already be set on the fragment when the button is pressed; if it is null,
        // the click ends in throwUninitialized.
        if (mPrefs == null) {
            Checks.throwUninitialized("mPrefs");
            throw null;
        }
        // String.valueOf turns a null text into the literal "null" instead of throwing.
        String pin = String.valueOf(this.pinField.getText());
        SwitchPreferenceCompat switchPreferenceCompat = this.lockSwitch;
        boolean z = this.enabled;
        if (mPrefs.checkLockPassword(pin)) {
            this.dialog.dismiss();
            AppSettings appSettings = lockAppsFragment.mPrefs;
            if (appSettings != null) {
                appSettings.putBooleanPref("lock_apps", z);
                switchPreferenceCompat.setChecked(z);
                return;
            } else {
                Checks.throwUninitialized("mPrefs");
                throw null;
            }
        }
        PinView pinView = this.pinField;
        // On a wrong PIN the field is emptied, its line colour is changed and focus is returned,
        // so the user can retry in the same dialog.
        pinView.setText("");
        pinView.setLineColor(-65536);
        pinView.requestFocus();
        Toast.makeText(lockAppsFragment.getContext(), R.string.unlock_pin_invalid, Toast.LENGTH_LONG).show();
        AppSettings appSettings = lockAppsFragment.mPrefs;
        if (appSettings != null) {
            // For example, a request to turn locking on passes enabled=true, and a wrong PIN then
            // writes lock_apps=false and unchecks the switch.
            boolean z2 = !z;
            appSettings.putBooleanPref("lock_apps", z2);
            switchPreferenceCompat.setChecked(z2);
        } else {
            Checks.throwUninitialized("mPrefs");
            throw null;
        }
    }
}
