/*
 * Replaces the fragment's device list with the adapter's bonded Bluetooth devices, or shows a
 * toast and closes the activity when connect permission is missing.
 */
package dorrovel

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment

private suspend fun ConfigDorroVelFragment.loadBondedDevices() {
    // The denial branch applies only from API 31 up; older versions always take the else branch.
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Toast.makeText(requireContext(), "no bluetooth connect permission", Toast.LENGTH_LONG).show()
        requireActivity().finish()
    } else {
        val bluetoothDevices = (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
            .adapter
            ?.bondedDevices
            ?: emptySet()
        devices.clear()
        devices.addAll(bluetoothDevices)
    }
}
