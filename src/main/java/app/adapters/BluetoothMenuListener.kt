/*
 * Handles item clicks in the popup menu shown for one Bluetooth device. Bond and unbond act on the
 * device at once: bonding calls createBond, and unbonding calls the device's removeBond method
 * through reflection. Every other item goes to execute. On Android 12 and later, execute first
 * checks the BLUETOOTH_CONNECT permission, then builds a BluetoothRequest for connect or
 * disconnect and performs it with the host fragment's context. Each branch of onMenuItemClick
 * returns false.
 */
package app.adapters

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.bluetooth.BluetoothRequest
import app.actions5.BackgroundWorkerFragment
import dev.talbera.meldalin.R
import dev.talbera.meldalin.util.BluetoothAction

class BluetoothMenuListener(
    private val device: BluetoothDevice,
    private val host: ItemAdapter
) : PopupMenu.OnMenuItemClickListener {

    @SuppressLint("MissingPermission")
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.bond -> {
                device.createBond()
                false
            }
            R.id.unbond -> {
                // removeBond is looked up by name at run time, so getMethod throws
                // NoSuchMethodException if the device class has no such public method.
                val method = device.javaClass.getMethod("removeBond")
                method.invoke(device) as Boolean
                false
            }
            else -> { execute(item.itemId); false }
        }
    }

    @SuppressLint("MissingPermission")
    private fun execute(itemId: Int) {
        // The adapter's context must be a BackgroundWorkerFragment, or this cast throws
        // ClassCastException before any request is made.
        val fragment: Fragment = host.context as BackgroundWorkerFragment
        // The permission only matters from API 31 (S) on, so older devices skip this check even
        // when the permission is absent.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.BLUETOOTH_CONNECT)
            != PackageManager.PERMISSION_GRANTED
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        ) {
            val context = fragment.requireContext()
            Toast.makeText(context, "no bluetooth_connect permission", Toast.LENGTH_LONG).show()
            // A missing permission ends the whole hosting activity after the toast, and no request
            // is sent.
            fragment.requireActivity().finish()
            return
        }
        when (itemId) {
            R.id.connect -> BluetoothRequest(device.name, device.address, BluetoothAction.CONNECT).perform(fragment.requireContext())
            R.id.bond -> BluetoothRequest(device.name, device.address, BluetoothAction.CREATE_BOND)
            R.id.disconnect -> BluetoothRequest(device.name, device.address, BluetoothAction.DISCONNECT).perform(fragment.requireContext())
            R.id.unbond -> BluetoothRequest(device.name, device.address, BluetoothAction.REMOVE_BOND)
        }
    }
}
