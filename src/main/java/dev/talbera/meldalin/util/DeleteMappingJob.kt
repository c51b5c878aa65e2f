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
internal suspend fun deleteMappingJob(context: Context, target: ActionItem, callback: () -> Unit) {
    val dao = AppDatabase.getInstance(context).keyMappingDao()
    val key = target.key
    val block = CacheClearAction(key,15)
    // The transaction completes before the switch to the main thread, so the callback step only
    // runs once the delete has returned.
    performSuspending(dao.db, false, true, block)
    withContext(Dispatchers.Main) {
        // Dispatchers.Main is required because the callback step may touch UI state.
        StateResetCoroutine(callback)
    }
}
