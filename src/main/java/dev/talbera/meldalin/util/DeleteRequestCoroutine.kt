package dev.talbera.meldalin.util

import android.content.Context
import app.model.ActionItem
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class DeleteRequestCoroutine(context: Context) {

    val db = AppDatabase.getInstance(context)

    suspend fun execute(packageName: ActionItem, previousPortCallback: () -> Unit) {

        val intentEntityRepository = db.getIntentDao()
        // A fresh random UUID is drawn on every call, so repeated deletes of one key get different
        // uids.
        val uid = UUID.randomUUID().toString()
        intentEntityRepository.smartFix(packageName.key, uid)
        // The callback runs on the main thread, only after smartFix has returned.
        withContext(Dispatchers.Main) {
            StopServiceCoroutine().execute(previousPortCallback)
        }
    }
}
