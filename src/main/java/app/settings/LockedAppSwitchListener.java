package app.settings;

import android.content.pm.ResolveInfo;

import androidx.preference.Preference;

import java.util.HashSet;

import dev.talbera.meldalin.fragments.preferences.LockAppsFragment;

/**
 * The per-app switch of the "Lock apps" list: a toggle adds the row's package to the locked set or
 * takes it out, and stores the set under "locked_apps_list". This is kind 17 of
 * callbacks.ActionHandler (the first commit's listener bag), which stays out of the build on the
 * other kinds' screens; LockAppsLoadCoroutine uses this class until it compiles.
 */
public final class LockedAppSwitchListener implements Preference.OnPreferenceChangeListener {
    public final LockAppsFragment fragment;
    public final ResolveInfo resolveInfo;

    public LockedAppSwitchListener(LockAppsFragment fragment, ResolveInfo resolveInfo) {
        this.fragment = fragment;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String packageName = resolveInfo.activityInfo.packageName;
        if (fragment.lockedApps.contains(packageName)) {
            fragment.lockedApps.remove(packageName);
        } else {
            fragment.lockedApps.add(packageName);
        }
        fragment.mPrefs.prefs.edit().putStringSet("locked_apps_list", new HashSet<>(fragment.lockedApps)).apply();
        return true;
    }
}
