package app.actions5

import android.bluetooth.BluetoothAdapter
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that continues on the main dispatcher when bluetooth is enabled,
 * and requests enabling bluetooth otherwise.
 */
suspend fun toggleBluetooth(adapter: BluetoothAdapter, fragment: BackgroundWorkerFragment) {
    // When bluetooth is already on, the flow continues on the main thread; otherwise it only asks
    // to enable it and does not continue here.
    if (adapter.isEnabled) {
        withContext(Dispatchers.Main) {
            ShowDialogContinuation(fragment, null).invoke(this, null)
        }
    } else {
        TvActionUtils.enableBluetooth(fragment.bluetoothAdapter, fragment.context)
    }
}
