package dev.talbera.meldalin.fragments.preferences;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.dispatch.ActionDispatcher;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.GravityPicker;

/**
 * The on-screen clock's settings: where the clock sits. The position is picked in the gravity
 * dialog and saved as clock_position (ActionDispatcher kind 23).
 */
public class ClockViewFragment extends PreferenceFragmentCompat {

    public AppSettings getSettings() {
        return AppSettings.getInstance(requireContext());
    }

    /** The same settings under the name the clock dialogs' listeners use. */
    public AppSettings getAppSettings() {
        return getSettings();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = requireContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        Preference position = new Preference(context);
        position.setKey("clock_position");
        position.setPersistent(false);
        position.setTitle(R.string.clock_position_title);
        position.setSummary(GravityPicker.getPositionName(context, getSettings().clockPosition));
        position.setOnPreferenceClickListener(preference -> {
            GravityPicker.showGravityDialog(requireContext(), getSettings().clockPosition,
                    new ActionDispatcher(23, this, preference));
            return true;
        });
        screen.addPreference(position);
        setPreferenceScreen(screen);
    }
}
