/*
 * Adds one switch preference per launchable activity from TvActionUtils, checked when its package
 * is in lockedPackages, with each switch's changes sent to LockedAppSwitchListener.
 */
package app.settings

import androidx.preference.PreferenceScreen
import app.settings.LockedAppSwitchListener
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LockAppsFragment.loadLockApps(screen: PreferenceScreen) {
    val pm = requireContext().packageManager

    val activities = TvActionUtils.getLaunchableActivities(requireContext(), true)
    activities.forEach {
        // The preference is built on the caller's dispatcher, and only the addPreference call
        // below moves to Main.
        val pref = androidx.preference.SwitchPreferenceCompat(requireContext(), null)
        pref.title = it.loadLabel(pm)
        pref.icon = it.loadIcon(pm)
        // The match is by package, so several activities from one package all show the same state.
        pref.isChecked = lockedPackages.contains(it.activityInfo.packageName)
        pref.onPreferenceChangeListener = LockedAppSwitchListener(this, it)
        withContext(Dispatchers.Main) {
            screen.addPreference(pref)
        }
    }
}
