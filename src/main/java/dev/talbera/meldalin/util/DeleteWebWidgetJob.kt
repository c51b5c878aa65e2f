/*
 * Removes an item's web widget in two places, the database rows matched by the item's key and the
 * cache folder web_widgets/<key>, then notifies the callback on the main dispatcher.
 */
package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import app.model.ActionItem

class DeleteWebWidgetJob(
    private val context: Context,
    private val item: ActionItem,
    private val callback: () -> Unit,
) {
    suspend fun run() {
        val database = AppDatabase.getInstance(context)
        database.webWidgetDao().deleteByNavKey(item.key)
        // A missing folder is not an error; deleteRecursively reports failure only through its
        // Boolean result, which is ignored, so the callback still runs.
        File(context.cacheDir, "web_widgets/${item.key}").deleteRecursively()

        withContext(Dispatchers.Main) {
            callback.invoke()
        }
    }
}
