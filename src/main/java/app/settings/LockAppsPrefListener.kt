/*
 * Handles the app-lock switch. A click checks usage access, recent usage and the PIN setting
 * before letting the switch stay on, while switching it off asks for the stored PIN first. The
 * click handler runs after the switch has toggled, so isChecked holds the new state. When a
 * requirement fails, the handler turns both the switch and the "lock_apps" preference back off.
 * The change handler vetoes the switch to off and applies it itself only once the PIN matches.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.chaos.view.PinView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment
import dev.talbera.meldalin.services.RecentAppsService
import dev.talbera.meldalin.util.PermissionUtils
import dev.talbera.meldalin.util.QuickActionUtils
import dev.talbera.meldalin.util.TvActionUtils

@SuppressLint("ClickableViewAccessibility")
class LockAppsPrefListener(private val fragment: LockAppsFragment, private val switchPreference: SwitchPreferenceCompat) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The usage-access and recent-apps checks only apply when lockWithoutUsageAccess is off.
        val pinNeeded = !fragment.mPrefs.lockWithoutUsageAccess
        val hasPacketAccess = PermissionUtils.hasUsageAccess(fragment.requireContext())
        val previousApps = TvActionUtils.queryRecentUsage(fragment.context)

        // Without usage access the settings screen opens and the switch is reverted, so the user
        // must grant access and switch it on again.
        if (switchPreference.isChecked && !hasPacketAccess && pinNeeded) {
            TvActionUtils.openUsageAccessSettings(fragment.context)
            Toast.makeText(fragment.context, R.string.turn_on_apps_usage_access, Toast.LENGTH_LONG).show()
            fragment.mPrefs.putBooleanPref("lock_apps", false)
            switchPreference.isChecked = false
        } else if (switchPreference.isChecked && hasPacketAccess && previousApps.isEmpty() && pinNeeded) {
            Toast.makeText(fragment.context, R.string.apps_to_use_needed, Toast.LENGTH_LONG).show()
            fragment.mPrefs.putBooleanPref("lock_apps", false)
            switchPreference.isChecked = false
        } else if (switchPreference.isChecked && (previousApps.isNotEmpty() || !pinNeeded)) {
            // When getServiceState returns 0 for RecentAppsService, the sync is started before
            // locking.
            if (QuickActionUtils.getServiceState(fragment.requireContext(), RecentAppsService::class.java) == 0) {
                QuickActionUtils.startWebWidgetSync(fragment.requireContext())
            }

            // With a PIN already stored, the switch stays on without locking at once.
            if (!fragment.mPrefs.lockAppsPin.isNullOrEmpty()) {
                return false
            }

            fragment.lockNow()
            return false
        } else if (switchPreference.isChecked) {
            fragment.mPrefs.putBooleanPref("lock_apps", false)
            switchPreference.isChecked = false
            Toast.makeText(fragment.context, "Unknown error", Toast.LENGTH_LONG).show()
        }
        return false
    }

    @SuppressLint("InflateParams")
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // With no PIN stored, every change is accepted with no prompt.
        if (fragment.mPrefs.lockAppsPin.isNullOrEmpty()) return true
        val enabled = newValue as Boolean
        if (!enabled) {
            val dialog = MaterialAlertDialogBuilder(fragment.requireContext())

            val dialogViewPin = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.enter_pin, null)
            val pin = dialogViewPin.findViewById<PinView>(R.id.pin_view)

            //hide bl
            dialogViewPin.findViewById<PinView>(R.id.bl_pin_view).visibility = View.GONE
            dialogViewPin.findViewById<TextView>(R.id.bl_pin_view_label).visibility = View.GONE
            dialogViewPin.findViewById<PinView>(R.id.bl_pin_view_2).visibility = View.GONE
            dialogViewPin.findViewById<TextView>(R.id.bl_pin_view_label_2).visibility = View.GONE

            //Buttons
            dialog.setTitle(R.string.disable_app_lock)
            dialog.setPositiveButton(R.string.ok, null)
            dialog.setNegativeButton(R.string.cancel, null)
            dialog.setView(dialogViewPin)

            val dialogViewInstance = dialog.create()

            // The positive button's click handler is replaced once the dialog is shown, so a wrong
            // PIN keeps the dialog open instead of dismissing it.
            dialogViewInstance.setOnShowListener(DialogInterface.OnShowListener {
                dialogViewInstance.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    // The PIN is read again at click time, and if it is gone by then the click
                    // does nothing.
                    val appPin = fragment.mPrefs.lockAppsPin ?: return@setOnClickListener
                    val pinValue = pin.text.toString()
                    if (pinValue == appPin) {
                        fragment.mPrefs.putBooleanPref("lock_apps", enabled)
                        // Inside this lambda, this is the enclosing listener, which is registered
                        // on the switch again.
                        switchPreference.setOnPreferenceChangeListener(this)
                        // Setting isChecked from code does not call the change listener, so
                        // turning the switch off here does not reopen the PIN dialog.
                        switchPreference.isChecked = false
                        dialogViewInstance.dismiss()
                    } else {
                        pin.error = fragment.getString(R.string.invalid_app_lock_pin)
                    }
                }
            })

            dialogViewInstance.show()

            // Returning false vetoes the change for now, and the switch only goes off after a
            // correct PIN.
            return false
        }
        return true
    }
}
