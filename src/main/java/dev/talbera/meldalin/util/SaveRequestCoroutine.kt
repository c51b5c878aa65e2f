package dev.talbera.meldalin.util

import android.content.Context
import app.model.ActionItem
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class SaveRequestCoroutine(context: Context) {

    val db = AppDatabase.getInstance(context)

    suspend fun execute(packageName: ActionItem, androidActionCallback: () -> Unit) {

        val macroVariableRepository = db.getMacroVariableDao()
        // Each call draws a fresh random UUID, so two saves of the same key never share a uid.
        val uid = UUID.randomUUID().toString()
        macroVariableRepository.cloneSkipFetchForSave(packageName.key, uid)
        // The callback runs on the main thread, and only after the clone has returned.
        withContext(Dispatchers.Main) {
            RunActionCoroutine().execute(androidActionCallback)
        }
    }
}
