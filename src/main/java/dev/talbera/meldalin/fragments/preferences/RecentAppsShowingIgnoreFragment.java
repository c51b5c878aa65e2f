package dev.talbera.meldalin.fragments.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The settings screen of the apps that recent apps does not show. Written here with only what its callers use:
 * callbacks.ActionHandler (its last change kind, per app row) toggles a package in list and stores it under "showing_ignore_in_recent_apps_list";
 * app.settings.BackNavigationAction goes back from it. Its rows: one switch per launchable app (IgnoreAppsFragment.addAppRows).
 */
public class RecentAppsShowingIgnoreFragment extends PreferenceFragmentCompat {
    public SharedPreferences prefs;
    /** The packages, as stored in "showing_ignore_in_recent_apps_list". */
    public ArrayList<String> list = new ArrayList<>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        prefs = getPreferenceManager().getSharedPreferences();
        list = new ArrayList<>(prefs.getStringSet("showing_ignore_in_recent_apps_list", new HashSet<>()));
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        IgnoreAppsFragment.addAppRows(this, screen, list, 20);
        setPreferenceScreen(screen);
    }
}
