package listeners;

import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import dev.talbera.meldalin.fragments.SettingsFragment;

/**
 * Click handler of the "xiaomi_netflix_remap" switch on the settings screen: stores the switch's
 * new state under the same key in the "actions_settings" file the fragment hands in.
 */
public final class RemapClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final SharedPreferences preferences;

    public RemapClickListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The switch has already toggled itself when the click listener runs.
        boolean enabled = ((TwoStatePreference) preference).isChecked();
        this.preferences.edit().putBoolean(preference.getKey(), enabled).apply();
        return true;
    }
}
