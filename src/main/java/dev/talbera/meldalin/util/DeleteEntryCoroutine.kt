package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ActionItem

/**
 * Deletes the entry by its key, then hands the callback to the main thread.
 */
suspend fun DeleteEntryCoroutine(context: Context, item: ActionItem, callback: () -> Unit) {
    val dao = AppDatabase.getInstance(context).actionDao()
    dao.deleteByKey(item.key)
    withContext(Dispatchers.Main) {
        ScreenBinding(callback)
    }
}
