package app.bluetooth

import dev.talbera.meldalin.util.BluetoothAction

/**
 * One operation asked of a Bluetooth device from its popup menu (BluetoothMenuListener): the
 * device's name and address and what to do with it.
 */
data class BluetoothRequest(val name: String?, val address: String, val action: BluetoothAction)
