package listeners;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import callbacks.ActionHandler;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.AFRFragment;

/**
 * Click on "auto_stop_afr": ActionHandler kind 10's checks first (overlay permission or the
 * foreground-control service, else the switch goes back off); while the switch stays on, asks for
 * the delay in seconds after which the default display mode comes back (stored as
 * "stop_afr_delay", read by AppSettings.stopAfrDelay).
 */
public final class AutoStopClickListener implements Preference.OnPreferenceClickListener {
    public final AFRFragment fragment;
    public final SwitchPreferenceCompat preference;

    public AutoStopClickListener(AFRFragment fragment, SwitchPreferenceCompat preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference clicked) {
        if (preference.isChecked()) {
            // Kind 10 checks a switch turned on; switched off, it would only reach its "Unknown error" branch.
            new ActionHandler(10, fragment, preference).onPreferenceClick(clicked);
        }
        if (!preference.isChecked()) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        EditText input = new EditText(fragment.requireContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(prefs.getInt("stop_afr_delay", 0)));
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.afr_auto_stop_delay_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int seconds;
                    try {
                        seconds = Integer.parseInt(input.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        seconds = 0;
                    }
                    prefs.edit().putInt("stop_afr_delay", Math.max(0, seconds)).apply();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
