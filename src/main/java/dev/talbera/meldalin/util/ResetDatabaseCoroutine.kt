/*
 * Deletes the data rows stored under an action's key, then runs the callback on the main thread.
 */
package dev.talbera.meldalin.util

import android.content.Context
import common.ActionEntry
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetDatabase(context: Context, action: ActionEntry, onDone: () -> Unit) {
    AppDatabase.getInstance(context).actionDataDao().deleteByKey(action.key)
    withContext(Dispatchers.Main) { onDone() }
}
