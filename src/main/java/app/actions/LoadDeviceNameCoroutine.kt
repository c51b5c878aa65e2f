package app.actions

import android.widget.Toast
import dev.talbera.meldalin.R
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.util.KnownDevices
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Name lookup order: saved Room entry, then KnownDevices by descriptor, then deviceDescription;
 * any exception other than cancellation falls back to deviceDescription and a toast.
 */
suspend fun DetectAndRenameInputDeviceDialogFragment.loadDeviceName(deviceDescriptor: String?) {
    try {
        // With no descriptor nothing can be matched, so only the description is shown.
        if (deviceDescriptor == null) {
            deviceNameEdit.setText(deviceDescription ?: "")
            // Moves the cursor to the end of the filled-in text so editing appends.
            deviceNameEdit.setSelection(deviceNameEdit.text.length)
            Toast.makeText(context, getString(R.string.no_input_device), Toast.LENGTH_SHORT).show()
            return
        }

        // Check Room database for saved device name
        // The DAO blocks, so the lookup runs off the main thread (Room refuses the main thread).
        val savedDeviceName = withContext(Dispatchers.IO) { AppDatabase.getInstance(requireContext())
            .inputDeviceDao()
            .getName(deviceDescriptor)
        }
        // A name the user saved earlier wins over any detected name.
        if (savedDeviceName != null) {
            deviceInfoText.text = getString(R.string.device_info_format, savedDeviceName, deviceName)
            deviceNameEdit.setText(savedDeviceName)
            deviceNameEdit.setSelection(deviceNameEdit.text.length)
            return
        }

        // Refreshes the known device list before matching.
        KnownDevices.loadDevices(requireContext().applicationContext, false)
        // Searches a copy of the list, not the live collection.
        val matchedDevice = (KnownDevices.devices as ArrayList<app.background.DeviceInfo>).toList().find { it.descriptor == deviceDescriptor }
        if (matchedDevice != null) {
            val deviceName = matchedDevice.name
            deviceInfoText.text = getString(R.string.device_info_format, deviceName, this.deviceName)
            deviceNameEdit.setText(deviceName)
            deviceNameEdit.setSelection(deviceNameEdit.text.length)
        } else {
            // Throws if inputDevice is null, which lands in the catch fallback.
            deviceInfoText.text = getString(R.string.device_info_format, inputDevice!!.name, deviceName)
            deviceNameEdit.setText(deviceDescription ?: "")
            deviceNameEdit.setSelection(deviceNameEdit.text.length)
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        deviceNameEdit.setText(deviceDescription ?: "")
        deviceNameEdit.setSelection(deviceNameEdit.text.length)
        Toast.makeText(context, getString(R.string.no_input_device), Toast.LENGTH_SHORT).show()
    }
}
