package app.actions5

import android.content.Context
import dev.talbera.meldalin.data.db.AppDatabase
import model.Action

/**
 * Coroutine that looks up the database entry for the given action.
 */
private suspend fun lookupDatabase(context: Context, action: Action): Any? {
    val menuController = AppDatabase.getInstance(context).menuDao()
    // An action without a key is looked up with an empty string rather than skipped.
    return menuController.find(action.key ?: "")
}
