package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ActionItem
import java.util.UUID

/**
 * Copies the entry under a fresh random UUID key, then runs the callback on the main thread.
 */
suspend fun InsertEntryCoroutine(context: Context, item: ActionItem, callback: () -> Unit) {
    val dao = AppDatabase.getInstance(context).appDataAccess()
    dao.duplicate(item.key, UUID.randomUUID().toString())
    withContext(Dispatchers.Main) {
        RunActionOnceCoroutine(callback)
    }
}
