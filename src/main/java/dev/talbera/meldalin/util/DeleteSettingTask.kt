package dev.talbera.meldalin.util

import android.content.Context
import model.ActionItem
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Duplicate under a fresh id, then serverCallback on main.
 */
private suspend inline fun deleteSettingTask(
    context: Context,
    command: ActionItem,
    crossinline serverCallback: () -> Unit,
) {
    val commandDao = AppDatabase.getDatabase(context).commandRepository()

    val originalGroupId = command.uid
    // Random per call; the original uid is left as the source.
    val clonedGroupId = UUID.randomUUID().toString()
    commandDao.duplicate(originalGroupId, clonedGroupId)

    val smsHandler = Dispatchers.Main
    // Reached only after duplicate returns normally.
    withContext(smsHandler) {
        serverCallback()
    }
}
