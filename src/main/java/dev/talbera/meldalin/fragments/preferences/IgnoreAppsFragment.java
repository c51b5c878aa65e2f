package dev.talbera.meldalin.fragments.preferences;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import callbacks.ActionHandler;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * The settings screen of the apps whose keys are ignored. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity; callbacks.ActionHandler (the "ignore_remap_in_apps" switch, kind
 * 16 per app row) reads prefs and list. The screen: the "ignore_remap_in_apps" switch (its click checks
 * what the foreground-app check needs, ActionHandler's last click kind), then one switch per launchable app.
 */
public class IgnoreAppsFragment extends PreferenceFragmentCompat {
    public SharedPreferences prefs;
    /** The packages whose keys are not remapped, as stored in "ignore_remap_in_apps_list". */
    public ArrayList<String> list = new ArrayList<>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        prefs = getPreferenceManager().getSharedPreferences();
        list = new ArrayList<>(prefs.getStringSet("ignore_remap_in_apps_list", new HashSet<>()));
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        SwitchPreferenceCompat ignore = new SwitchPreferenceCompat(requireContext());
        ignore.setKey("ignore_remap_in_apps");
        ignore.setTitle(R.string.ignore_remap_in_apps_title);
        ignore.setOnPreferenceClickListener(new ActionHandler(15, this, ignore));
        screen.addPreference(ignore);
        addAppRows(this, screen, list, 16);
        setPreferenceScreen(screen);
    }

    /**
     * One switch per launchable app, checked when its package is in checked; a toggle goes to
     * ActionHandler's change kind, which updates the fragment's list and stores it.
     */
    static void addAppRows(PreferenceFragmentCompat fragment, PreferenceScreen screen, Collection<String> checked, int kind) {
        PackageManager pm = fragment.requireContext().getPackageManager();
        for (ResolveInfo info : TvActionUtils.getLaunchableActivities(fragment.requireContext(), true)) {
            SwitchPreferenceCompat row = new SwitchPreferenceCompat(fragment.requireContext());
            row.setPersistent(false);
            row.setKey(info.activityInfo.packageName);
            row.setTitle(info.loadLabel(pm));
            row.setIcon(info.loadIcon(pm));
            row.setChecked(checked.contains(info.activityInfo.packageName));
            row.setOnPreferenceChangeListener(new ActionHandler(kind, fragment, info));
            screen.addPreference(row);
        }
    }
}
