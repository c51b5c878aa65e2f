/*
 * Fetches the stored entry for the fragment's uid through the state's data access, then selects it
 * on the main thread.
 */
package dorrovel

import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ConfigDorroVelFragment.loadActionDevices() {
    val state = state()
    val defaultDevice = state.dataAccess.fetchDorroVel(uid)
    withContext(Dispatchers.Main) {
        selectDevice(defaultDevice)
    }
}
