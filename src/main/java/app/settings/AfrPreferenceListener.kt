/*
 * Handles change and click events for AFR preferences, with mode choosing the click behaviour. Any
 * value change shows a toast and is accepted; a click in mode 1 opens a display settings activity,
 * and any other mode navigates to the AFR fragment.
 */
package app.settings

import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.preference.Preference
import dev.talbera.meldalin.R
import dev.talbera.meldalin.SettingsActivity
import dev.talbera.meldalin.fragments.AFRFragment
import java.io.Serializable

class AfrPreferenceListener(
    private val fragment: AFRFragment,
    private val mode: Int
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    override fun onPreferenceChange(pref: Preference, newValue: Any?): Boolean {
        Toast.makeText(fragment.context, R.string.afr_not_support_text, Toast.LENGTH_LONG).show()
        return true
    }

    override fun onPreferenceClick(pref: Preference): Boolean {
        when (mode) {
            1 -> {
                try {
                    val outputSource = Intent()
                    // Below API 30 the intent targets an output-mode activity; from API 30 on it
                    // targets the TV display and sound activity. NEW_TASK is set in both branches.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        outputSource.setPackage("com.droidlogic.tv.settings")
                        outputSource.setClassName("com.droidlogic.tv.settings", "com.droidlogic.tv.settings.display.outputmode.OutputmodeActivity")
                        outputSource.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    } else {
                        outputSource.setPackage("com.android.tv.settings")
                        outputSource.setClassName("com.android.tv.settings", "com.android.tv.settings.device.displaysound.DisplaySoundActivity")
                        outputSource.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    fragment.startActivity(outputSource)
                } catch (exception: java.lang.Exception) {
                    Toast.makeText(fragment.context, R.string.not_support_text, Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                fragment.isNavigating = true
                (fragment.requireActivity() as SettingsActivity).navController?.navigate(R.id.afr_fragment, null, null)
                // False reports the click as not handled to the preference library.
                return false
            }
        }
        return true
    }
}
