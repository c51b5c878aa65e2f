/*
 * Passes the given entry and the state's data access to ShortcutUtils.insertOrGetId, then finishes
 * the activity on the main thread.
 */
package dorrovel

import app.model.ShortcutUtils
import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment
import app.entity.DorroVelEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ConfigDorroVelFragment.updateDeviceAction(device: DorroVelEntity) {
    val state = state()
    ShortcutUtils.insertOrGetId(state.dataAccess, device)
    withContext(Dispatchers.Main) {
        requireActivity().finish()
    }
}
