/*
 * Deletes an action's row after cleaning up what it holds, then calls back on the main thread.
 */
package dev.talbera.meldalin.util

import android.content.Context
import common.ActionEntry
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearCache(context: Context, action: ActionEntry, onDone: () -> Unit) {
    val dao = AppDatabase.getInstance(context).actionDao()
    // Cleanup runs before the delete, while the row can still be read.
    dao.findByKey(action.key)?.let { QuickActionUtils.cleanUp(context, it) }
    dao.deleteByKey(action.key)
    withContext(Dispatchers.Main) { onDone() }
}
