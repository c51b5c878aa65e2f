package app.adapters

import android.graphics.drawable.Drawable
import app.model.ActionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Bind-time job of ActionListAdapter for an item that brings its own icon: the icon is put into the
 * row's left icon on the main thread (ActionIconLoadJob).
 */
class ItemIconCoroutine(
    private val adapter: ActionListAdapter,
    private val item: ActionItem,
    private val icon: Drawable,
    private val holder: ActionViewHolder2,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            ActionIconLoadJob(icon, holder, adapter, null).invoke(this, null)
        }
    }
}
