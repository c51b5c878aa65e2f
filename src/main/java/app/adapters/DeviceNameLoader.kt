package app.adapters

import app.model.ActionItem
import dev.talbera.meldalin.util.ActionUiHelper
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceNameLoader(
    private val host: LoaderHost,
    private val itemDescriptor: ActionItem,
    private val store: IndexedAction
) {
    suspend fun invoke() {
        // The icon path is resolved on the caller's dispatcher; only the result is handed to the
        // main thread, where view work belongs.
        val path = ActionUiHelper(host.context)
            .getCustomIconPath(TvActionUtils.toActionModel(itemDescriptor))
        withContext(Dispatchers.Main, LoadDeviceNameAction(host, path, store))
    }
}
