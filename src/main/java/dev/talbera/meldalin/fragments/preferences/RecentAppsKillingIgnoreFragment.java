package dev.talbera.meldalin.fragments.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The settings screen of the apps that recent apps never kills. Written here with only what its callers use:
 * callbacks.ActionHandler (kind 19 per app row) toggles a package in list and stores it under "killing_ignore_in_recent_apps_list";
 * app.settings.BackNavigationAction goes back from it. Its rows: one switch per launchable app (IgnoreAppsFragment.addAppRows).
 */
public class RecentAppsKillingIgnoreFragment extends PreferenceFragmentCompat {
    public SharedPreferences prefs;
    /** The packages, as stored in "killing_ignore_in_recent_apps_list". */
    public ArrayList<String> list = new ArrayList<>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        prefs = getPreferenceManager().getSharedPreferences();
        list = new ArrayList<>(prefs.getStringSet("killing_ignore_in_recent_apps_list", new HashSet<>()));
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        IgnoreAppsFragment.addAppRows(this, screen, list, 19);
        setPreferenceScreen(screen);
    }
}
