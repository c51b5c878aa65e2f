/*
 * Dispatches clicks on ADB settings entries by the action code fixed at construction, and also
 * checks the ADB switch and builds the ADB mode summary. The click branches stop the server and
 * reset its TLS client in the background, open a device picker, schedule a refresh, edit a run
 * delay in a slider dialog, navigate to the shell screen, or show the remap dialog. A false return
 * leaves the preference's own click handling to run, while true marks the click as handled.
 */
package app.settings

import android.app.AlertDialog
import android.content.Context
import android.hardware.input.InputManager
import android.view.InputDevice
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.binding.SliderPanelBinding
import app.meldalin.constraints.MultiChoiceListener
import app.background.DeviceInfo
import app.actions.SliderResetListener
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import dev.talbera.meldalin.util.KnownDevices as InputDeviceStore
import dev.talbera.meldalin.util.PermissionUtils
import dev.talbera.meldalin.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdbPrefListener(private val fragment: ADBFragment, private val action: Int) :
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    Preference.SummaryProvider<ListPreference> {
    override fun onPreferenceClick(preference: Preference): Boolean {

        when (action) {
            2 -> {
                val deviceController = fragment.deviceController.value
                // The flag is cleared on the calling thread before the background call is
                // launched, so anything reading it sees the server as stopped right away.
                deviceController.isServerRunning = false

                CoroutineScope(Dispatchers.IO).launch {
                    deviceController.adbSetupClientTls13(false)
                }
                return false
            }

            3 -> {
                // The current selection is the stored device list, keeping only its DeviceInfo
                // items.
                val selectedDevices: List<DeviceInfo> = InputDeviceStore.devices.filterIsInstance<DeviceInfo>()

                val inputManager = fragment.requireContext().getSystemService(Context.INPUT_SERVICE) as InputManager
                // Skip virtual devices, devices named "tvQA" and touchscreens
                val deviceList = inputManager.inputDeviceIds.asList().mapNotNull { id ->
                    InputDevice.getDevice(id)
                        ?.takeUnless { it.isVirtual || it.name.contains("tvQA", true) || (it.sources and 0x1002) == 0x1002 }
                        ?.let { DeviceInfo(it.sources, it.descriptor, it.name) }
                }

                // This mutable copy goes to both the checkbox listener and the OK listener, so
                // toggles made in the dialog reach the OK handler; edits land on the copy, not on
                // InputDeviceStore.devices.
                val newSelection = selectedDevices.toMutableList()

                // One flag per listed device, true when a stored device has the same descriptor;
                // stored [A] and listed [A, B] give [true, false].
                val selectedIndexes = deviceList.map { selectedDevices.any { device -> device.descriptor == it.descriptor } }.toBooleanArray()

                AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogCustom)
                    .setTitle(R.string.select_devices)
                    .setMultiChoiceItems(deviceList.map { it.name }
                        .toTypedArray<CharSequence>(), selectedIndexes, MultiChoiceListener(deviceList, newSelection, 1))
                    .setPositiveButton(android.R.string.ok, SliderResetListener(15, newSelection, fragment))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()

                return true
            }

            4 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    // The call is switched back to the main thread, so it runs after this click
                    // returns rather than inside it.
                    withContext(Dispatchers.Main) {
                        fragment.scheduleRefresh(2000)
                    }
                }
                return false
            }

            5 -> {

                val prefs = fragment.preferenceManager.sharedPreferences
                val alertDialog = AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogCustom)
                val dialogViewSlider = SliderPanelBinding.inflate(fragment.layoutInflater)

                // Set the description and values for your slider
                val description = fragment.getString(R.string.delay_in_millis)
                dialogViewSlider.valueText.text = description
                // The slider spans 0 to 60 in whole steps and starts at the saved "adb_run_delay",
                // or 0 when nothing is saved.
                dialogViewSlider.brightnessSlider.valueFrom = 0f
                dialogViewSlider.brightnessSlider.valueTo = 60f
                dialogViewSlider.brightnessSlider.stepSize = 1f
                dialogViewSlider.brightnessSlider.value = fragment.preferenceManager.sharedPreferences!!.getInt("adb_run_delay", 0).toFloat()

                // Hide the status text and the volume slider
                dialogViewSlider.statusText.visibility = View.GONE
                dialogViewSlider.volumeSlider.visibility = View.GONE

                // Set the customized view as the content of the AlertDialog
                alertDialog.setView(dialogViewSlider.rootView)

                alertDialog.setPositiveButton(R.string.save, SliderSaveClickListener(alertDialog, dialogViewSlider, prefs, 0))
                alertDialog.setNeutralButton(R.string.reset, SliderResetClickListener(dialogViewSlider, 0))

                val dialogInstance = alertDialog.create()

                // The show listener is attached before show() so it is in place when the dialog
                // first appears.
                dialogInstance.setOnShowListener(SliderButtonShowListener(dialogInstance, dialogViewSlider, 0))

                dialogInstance.show()
                return false
            }

            6 -> {
                fragment.scheduleRefresh(2000)
                return false
            }

            7 -> {
                fragment.navigating = true
                fragment.findNavController().navigate(R.id.navigation_run_shell, null, null)
                return true
            }

            else -> {
                RemapDialogFragment().show(fragment.parentFragmentManager, "CustomGeteventCodesDialogFragment")
                return true
            }
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Only turning the switch on is checked. Outside "root" mode it needs ADB permission, or a
        // toast is shown and false keeps the old value. Turning it off, or any change in "root"
        // mode, is always accepted.
        if (newValue == true && fragment.adbMode != "root" && !PermissionUtils.hasAdbPermission(fragment.requireContext())) {
            ToastUtil.showToast(fragment.requireContext(), R.string.lbe_disabled_adb_warning, 0, 12)
            return false
        }
        return true
    }

    override fun provideSummary(preference: ListPreference): CharSequence {
        // A null value is treated as "adb". findIndexOfValue gives -1 when the value is not among
        // the entry values, and that, or an index past the adb_modes array, falls back to the
        // enable_adb text. So adb_modes must list its labels in the same order as the preference's
        // values.
        val mode = preference.value ?: "adb"
        val modes = fragment.resources.getStringArray(R.array.adb_modes)
        val index = preference.findIndexOfValue(mode)
        return when (index) {
            in modes.indices -> modes[index]
            else -> fragment.getString(R.string.enable_adb)
        }
    }
}
