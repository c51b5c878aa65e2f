package dev.talbera.meldalin.util

import android.content.Context
import androidx.room.util.performBlocking
import app.shortcut.ActionItem
import dev.talbera.meldalin.CacheClearAction
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the stored rows for the key of [target] in a blocking database transaction,
 * then runs the callback step on the main thread.
 * @param context The application context.
 * @param target The item whose key is passed to the delete statement.
 * @param callback The callback to invoke when complete.
 */
internal suspend fun clearMappingsJob(context: Context, target: ActionItem, callback: () -> Unit) {
    val dao = AppDatabase.getInstance(context).appMappingDao()
    val key = target.key
    val block = CacheClearAction(key,13)
    // performBlocking holds the calling thread until the transaction ends, even inside this
    // suspend function.
    performBlocking(dao.db, false, true, block)
    // The callback step starts only after the blocking delete has returned.
    withContext(Dispatchers.Main) {
        callback()
    }
}
