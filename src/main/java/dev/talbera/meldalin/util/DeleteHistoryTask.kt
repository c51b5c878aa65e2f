package dev.talbera.meldalin.util

import android.content.Context
import model.ActionItem
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Copies the entries under a new id, then calls serverCallback on main.
 */
private suspend inline fun deleteHistoryTask(
    context: Context,
    command: ActionItem,
    crossinline serverCallback: () -> Unit,
) {
    val logDao = AppDatabase.getDatabase(context).imageReader()

    val originalGroupId = command.uid
    // Fresh random id each call keeps clones distinct.
    val clonedGroupId = UUID.randomUUID().toString()
    logDao.duplicate(originalGroupId, clonedGroupId)

    val smsHandler = Dispatchers.Main
    // Not reached if duplicate throws.
    withContext(smsHandler) {
        serverCallback()
    }
}
