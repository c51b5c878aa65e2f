package dev.talbera.meldalin.util

import android.content.Context
import model.ActionItem
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Runs the DAO copy on the caller's dispatcher, then invokes serverCallback on the main thread
 * once the copy has returned.
 */
private suspend inline fun scheduleInsertTask(
    context: Context,
    command: ActionItem,
    crossinline serverCallback: () -> Unit,
) {
    val commandDao = AppDatabase.getDatabase(context).inputEventDao()

    val originalGroupId = command.uid
    // A fresh random UUID per call, so repeated calls never reuse the same clone id.
    val clonedGroupId = UUID.randomUUID().toString()
    commandDao.duplicate(originalGroupId, clonedGroupId)

    val smsHandler = Dispatchers.Main
    // serverCallback is not reached if duplicate throws.
    withContext(smsHandler) {
        serverCallback()
    }
}
