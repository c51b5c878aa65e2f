package dev.talbera.meldalin.util

import android.content.Context
import model.ActionItem
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Same shape as the other copy tasks: duplicate under a new id, then callback on main.
 */
private suspend inline fun deleteEntryTask(
    context: Context,
    command: ActionItem,
    crossinline serverCallback: () -> Unit,
) {
    val commandDao = AppDatabase.getDatabase(context).commandDao()

    val originalGroupId = command.uid
    // Random id per call keeps each copy's group id distinct from the source uid.
    val clonedGroupId = UUID.randomUUID().toString()
    commandDao.duplicate(originalGroupId, clonedGroupId)

    val smsHandler = Dispatchers.Main
    // Callback runs only after duplicate completes without throwing.
    withContext(smsHandler) {
        serverCallback()
    }
}
