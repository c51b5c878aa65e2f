package dev.talbera.meldalin.util

import android.content.Context
import androidx.room.util.performSuspending
import app.shortcut.ActionItem
import dev.talbera.meldalin.CacheClearAction
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the stored rows for the key of [target] inside a database transaction,
 * then runs the callback step on the main thread.
 * @param context The application context.
 * @param target The item whose key is passed to the delete statement.
 * @param callback The callback to invoke when the job completes.
 */
internal suspend fun deleteMacroJob(context: Context, target: ActionItem, callback: () -> Unit) {
    val dao = AppDatabase.getInstance(context).keyMacroDao()
    val key = target.key
    val block = CacheClearAction(key,20)
    // The delete finishes before the switch to the main thread, so the callback step always runs
    // after it.
    performSuspending(dao.db, false, true, block)
    withContext(Dispatchers.Main) {
        StopPlaybackTask(callback)
    }
}
