/*
 * Deletes the action cache stored under the item's key, then runs the callback on the main
 * dispatcher.
 */
package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearWidgetCacheJob(
    private val context: Context,
    private val item: ActionItem,
    private val callback: ActionCallback,
) {

    suspend fun run() {
        val database = AppDatabase.getInstance(context)
        database.getTapScreenDao().deleteActionCache(item.getKey())
        // The callback is switched to Main only after the delete call has returned, so it never
        // runs before the delete.
        withContext(Dispatchers.Main) {
            callback.invoke()
        }
    }
}
