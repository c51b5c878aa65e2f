package app.bluetooth

import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import app.model.ConnectionType
import common.ConnectionRequest
import dev.talbera.meldalin.App
import dev.talbera.meldalin.util.BluetoothAction
import dev.talbera.meldalin.util.ProfileConnector
import java.util.concurrent.Executor

/**
 * One operation asked of a Bluetooth device from its popup menu (BluetoothMenuListener) or a saved
 * Bluetooth-device action (ConnectDeviceCoroutine, as BluetoothDeviceConnection): the device's name
 * and address and what to do with it.
 */
data class BluetoothRequest(val name: String?, val address: String, val action: BluetoothAction) {
    /**
     * Connects or disconnects the device at [address] through the profile proxy its class calls
     * for (ProfileConnector); the bond operations are run by BluetoothMenuListener itself.
     */
    fun perform(context: Context) {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter = manager?.adapter ?: return
        val device = adapter.getRemoteDevice(address)
        val kind = when (action) {
            BluetoothAction.CONNECT -> ConnectionType.CONNECT
            BluetoothAction.DISCONNECT -> ConnectionType.DISCONNECT
            else -> return
        }
        val request = ConnectionRequest(kind, device, Executor { it.run() }, object : BluetoothHidDevice.Callback() {})
        ProfileConnector(request).connectProfiles(context.applicationContext as App, adapter, device)
    }
}
