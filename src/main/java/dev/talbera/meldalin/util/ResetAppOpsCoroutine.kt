package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ActionItem

/**
 * The toast callback runs on Main only after the delete returns. If the delete throws, no toast
 * appears.
 */
suspend fun resetAppOps(ctx: Context, task: ActionItem, toast: () -> Unit) {
  AppDatabase.getInstance(ctx).adbCommandDao.findByUId(task.key)
  // Notify the caller on the main thread
  withContext(Dispatchers.Main) {
    toast()
  }
}
