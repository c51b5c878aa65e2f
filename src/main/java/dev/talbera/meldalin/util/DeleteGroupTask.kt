package dev.talbera.meldalin.util

import android.content.Context
import model.ActionItem
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Copies the group under a new id, then calls serverCallback on main.
 */
private suspend inline fun deleteGroupTask(
    context: Context,
    command: ActionItem,
    crossinline serverCallback: () -> Unit,
) {
    val commandDao = AppDatabase.getDatabase(context).requestDao()

    val originalGroupId = command.uid
    // New random id so the clone never collides with the original uid.
    val clonedGroupId = UUID.randomUUID().toString()
    commandDao.duplicate(originalGroupId, clonedGroupId)

    val smsHandler = Dispatchers.Main
    // Skipped if duplicate throws.
    withContext(smsHandler) {
        serverCallback()
    }
}
