package dev.talbera.meldalin.util

import android.content.Context
import app.model.Action
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns a macro on, off or flips it according to the action type,
 * then reports the reloaded macro on the main thread.
 * @param context The application context.
 * @param action The shortcut action containing the toggle type.
 * @param macroKey The key for the macro to toggle.
 */
internal suspend fun toggleMacroJob(
    context: Context,
    action: Action,
    macroKey: String,
) {
    val dao = AppDatabase.getInstance(context).macroDao()
    // An unknown action type changes nothing, but the macro is still loaded and shown.
    when (action.actionKey) {
        "tvqa_macros_toggle_on" -> dao.setEnabled(true, arrayOf(macroKey))

        "tvqa_macros_toggle_off" -> dao.setEnabled(false, arrayOf(macroKey))

        "tvqa_macros_toggle_on_off" -> dao.findByKey(macroKey)
            ?.also { dao.setEnabled(!it.isEnabled, arrayOf(macroKey)) }
    }
    // Loaded after the update so the toast shows the macro as it is now stored.
    val mapping = dao.loadByKey(macroKey)

    withContext(Dispatchers.Main) {
        ShowItemTitleToast(mapping, context, null).invokeSuspend(Unit)
    }
}
