package dev.talbera.meldalin.util

import android.content.Context
import app.actions3.ActionHelper
import app.shortcut.Action
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns a key mapping on, off or flips it according to the action type,
 * then reports the reloaded mapping on the main thread.
 * @param context The application context.
 * @param action The shortcut action containing the toggle type.
 * @param mappingKey The key for the mapping to toggle.
 */
internal suspend fun toggleMappingJob(
    context: Context,
    action: Action,
    mappingKey: String,
) {
    val dao = AppDatabase.getInstance(context).mappingDao()
    // An unknown action type changes nothing but still reloads and reports the mapping.
    when (action.actionType) {
        "tvqa_mapping_toggle_on" -> dao.setEnabled(true, arrayOf(mappingKey))

        "tvqa_mapping_toggle_off" -> dao.setEnabled(false, arrayOf(mappingKey))

        "tvqa_mapping_toggle_on_off" -> dao.findByKey(mappingKey)
            ?.also { dao.setEnabled(!it.isEnabled, arrayOf(mappingKey)) }
    }
    // The mapping is read again so the report reflects the stored state after the update, not the
    // earlier value.
    val mapping = dao.findByKey(mappingKey)
    val displayName = mapping?.displayName
    // A missing mapping gives null and key code 0 to the label lookup.
    val keyCode = mapping?.keyCode ?: 0
    val resolvedLabel = ActionHelper.resolveKeyLabel(context, displayName, keyCode)
    withContext(Dispatchers.Main) {
        StatusToastCoroutine(
            mapping = mapping,
            ctx = context,
            resolvedLabel = resolvedLabel,
        )
    }
}
