package dev.talbera.meldalin.fragments.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import dev.talbera.meldalin.R;

/**
 * The settings hub's toasts screen (MainSettingsClickListener case 12): one switch per toast the
 * app can show, under the keys and defaults AppSettings reads them with.
 */
public class ToastsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.toasts_settings, rootKey);
    }
}
