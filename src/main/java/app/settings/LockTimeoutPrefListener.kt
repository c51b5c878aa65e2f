/*
 * A click locks the apps at once. A change stores the new value, which must be an Int, multiplied
 * by 60 under "lock_apps_timeout", so 5 becomes 300.
 */
package app.settings

import androidx.preference.Preference
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment

class LockTimeoutPrefListener(private val fragment: LockAppsFragment) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.lockNow()
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val minutes = newValue as Int

        fragment.mPrefs.prefs.edit().putLong("lock_apps_timeout", minutes * 60L).apply()
        return true
    }
}
