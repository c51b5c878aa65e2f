/*
 * A click toggles the NetflixActivity component, and a change applies the chosen app language.
 * When the component is disabled or in its default state, a click inserts a type-1000 ActionEntity
 * and enables the component. When it is enabled, a click deletes every cached type-1000 entry and
 * disables the component. The database work runs in coroutines launched on the fragment's
 * lifecycle scope, so the component setting changes before those writes finish.
 */
package app.settings

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import app.entity.ActionEntity
import app.logging.AppLogger
import dev.talbera.meldalin.NetflixActivity
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.GeneralSettingsFragment
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.launch

class NetflixAndLanguageListener(private val context: Context, private val fragment: GeneralSettingsFragment) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * This constructor takes the same two arguments in the other order.
     */
    constructor(fragment: GeneralSettingsFragment, context: Context) : this(context, fragment)

    override fun onPreferenceClick(preference: Preference): Boolean {
        val pm = context.packageManager
        val state = pm.getComponentEnabledSetting(ComponentName(context, NetflixActivity::class.java))
        when (state) {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> {
                val action = ActionEntity(1000, 1, HashMap<Any?, Any?>(), null, null, null, true, "", 0)
                fragment.lifecycleScope.launch {
                    SaveEntryCoroutine(fragment, action).invoke()
                }
                // DONT_KILL_APP keeps the app process running while the component state changes.
                pm.setComponentEnabledSetting(
                    ComponentName(context, NetflixActivity::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> {
                // This reads the view model's cached entries, so a null list deletes nothing, and
                // each matching entry is deleted in its own coroutine.
                fragment.viewModel.entries?.filter { it.type == 1000 }?.forEach { action ->
                    fragment.lifecycleScope.launch {
                        RefreshEntryCoroutine(fragment, action).invoke()
                    }
                }
                pm.setComponentEnabledSetting(
                    ComponentName(context, NetflixActivity::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> {
                val action = ActionEntity(1000, 1, HashMap<Any?, Any?>(), null, null, null, true, "", 0)
                fragment.lifecycleScope.launch {
                    SaveEntryCoroutine(fragment, action).invoke()
                }
                pm.setComponentEnabledSetting(
                    ComponentName(context, NetflixActivity::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }
        }
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        AppLogger.logVerbose(newValue.toString())
        val prefs = fragment.preferenceManager.sharedPreferences!!

        // newValue must be a String, or the cast throws.
        val lang = newValue as String

        // An empty choice removes the "language" key instead of storing an empty value.
        if (lang.isEmpty()) {
            prefs.edit().remove("language").apply()
        } else {
            prefs.edit().putString("language", lang).apply()
        }
        TvActionUtils.applyAppLanguage(fragment.requireActivity())
        Toast.makeText(context, R.string.language_applied, Toast.LENGTH_LONG).show()

        return true
    }
}
