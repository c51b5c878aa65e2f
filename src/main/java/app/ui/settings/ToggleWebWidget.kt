package app.ui.settings

import android.content.Context
import app.dispatch2.ConfigStore
import app.model.Action
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a saved web widget action (the uid of its web_widgets row in the action's label): on the
 * main thread its overlay goes on screen, or off screen when it is shown (ConfigStore.toggle).
 */
suspend fun toggleWebWidget(context: Context, action: Action) {
    val widget = AppDatabase.getDatabase(context).configDao().getByKey(action.label) ?: return
    withContext(Dispatchers.Main) {
        ConfigStore.INSTANCE.get(context).toggle(widget)
    }
}
