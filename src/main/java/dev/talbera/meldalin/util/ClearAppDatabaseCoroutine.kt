/*
 * Looks up the task's intent records by its key and schedules alarms for a uid match, then runs
 * the toast callback on Main.
 */
package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ActionItem

suspend fun clearSystemDatabases(ctx: Context, task: ActionItem, toast: () -> Unit) {
  val dao = AppDatabase.getInstance(ctx).intentDao
  // If no record matches, no alarms are scheduled, but the toast still runs.
  dao.findByUid(task.key)?.apply {
    scheduleAlarms(ctx)
  }
  dao.findByName(task.key)
  // Notify the caller on the main thread
  withContext(Dispatchers.Main) {
    toast()
  }

}
