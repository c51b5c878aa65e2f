package app.appcache

import android.content.Context
import app.logging.AppLogger
import dev.talbera.meldalin.data.db.AppDatabase
import remap.callbacks.KeyLabels

/**
 * Loads the stored key mappings from the database and pairs each resolved key label with the entry's id.
 */
class LoadVariableValues(private val appContext: Context) {
    /**
     * Returns a sorted list of pairs (resolvedLabel, uid), or an empty list if loading fails.
     */
    suspend fun loadVariableValues(): List<Pair<String, String>> {
        // Any failure while reading or resolving labels yields an empty list, which the caller
        // turns into free text entry.
        return try {
            val db = AppDatabase.getInstance(appContext)
            val dao = db.keyActionDao()
            val actions = dao.getAllActions() as List<app.entity.ActionEntity>

            // Each pair holds the display label first and the uid second; the uid is what a
            // selection returns.
            actions.map { action ->
                val resolvedLabel = KeyLabels.resolver.resolveKeyLabel(
                    appContext,
                    action.label,
                    action.keycode
                )
                // Sorting is by label only, with plain String ordering, so upper case sorts before
                // lower case.
                Pair(resolvedLabel, action.uid)
            }.sortedBy { it.first }
        } catch (e: Exception) {
            AppLogger.logError()
            emptyList()
        }
    }
}
