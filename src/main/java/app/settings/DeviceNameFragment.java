package app.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import dev.talbera.meldalin.fragments.preferences.ClockViewFragment;

/**
 * The OK button of the clock screen's text dialogs (ClockDialogShowListener): saves the field's
 * text under the row's setting, or, when it is blank, removes the setting so its default applies
 * again (wttr.in's address, the "wttrin" source, no location); then shows it on the row and closes
 * the dialog. The mode is the one ClockDialogShowListener was given for the row.
 */
public final class DeviceNameFragment implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final EditText field;
    public final ClockViewFragment fragment;
    public final String prefKey;

    public DeviceNameFragment(int mode, AlertDialog dialog, EditText field, ClockViewFragment fragment, String prefKey) {
        this.mode = mode;
        this.dialog = dialog;
        this.field = field;
        this.fragment = fragment;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(View view) {
        String value = field.getText().toString().trim();
        if (value.isEmpty()) {
            fragment.getSettings().prefs.edit().remove(prefKey).apply();
        } else {
            fragment.getSettings().prefs.edit().putString(prefKey, value).apply();
        }
        fragment.showWeatherSetting(prefKey);
        dialog.dismiss();
    }
}
