/*
 * Finds the custom icon path for one action item and hands it to UrlLoadCoroutine for loading. The
 * path lookup runs on whatever dispatcher invokes this lambda.
 */
package app.adapters

import app.model.ActionItem
import dev.talbera.meldalin.util.ActionUiHelper
import dev.talbera.meldalin.util.TvActionUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceNameLoader(
    private val host: ActionListAdapter,
    private val itemDescriptor: ActionItem,
    private val store: ActionViewHolder2,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val path = ActionUiHelper(host.context)
            .getCustomIconPath(TvActionUtils.toActionModel(itemDescriptor))
        // Only the load step is moved to the main dispatcher, because it fills the holder's views.
        withContext(Dispatchers.Main) { UrlLoadCoroutine(host, path, store, null).invoke(this, null) }
    }
}
