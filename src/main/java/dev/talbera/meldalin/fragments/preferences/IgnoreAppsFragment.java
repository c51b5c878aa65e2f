package dev.talbera.meldalin.fragments.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The settings screen of the apps whose keys are ignored. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity; callbacks.ActionHandler (the "ignore_remap_in_apps" switch, kind
 * 16 per app row) reads prefs and list. Its preferences come with the files that fill it.
 */
public class IgnoreAppsFragment extends PreferenceFragmentCompat {
    public SharedPreferences prefs;
    /** The packages whose keys are not remapped, as stored in "ignore_remap_in_apps_list". */
    public ArrayList<String> list = new ArrayList<>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        prefs = getPreferenceManager().getSharedPreferences();
        list = new ArrayList<>(prefs.getStringSet("ignore_remap_in_apps_list", new HashSet<>()));
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }
}
