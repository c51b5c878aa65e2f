package app.background

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Two-argument suspend function shared by two call sites: kind 0 pairs two lists,
 * any other kind copies shared preference values into a preferences snapshot.
 */
class PreferencesMerger(private val arity2: Int) : suspend (Any?, Any?) -> Any? {

    /**
     * The kind picks the cast; a wrong argument type throws ClassCastException instead of
     * returning null.
     */
    override suspend fun invoke(p1: Any?, p2: Any?): Any? = when (arity2) {
        0 -> kotlin.Pair(p1 as List<*>, p2 as List<*>)
        else -> migrate(p1 as SharedPreferencesView, p2 as Preferences)
    }

    /** Adds every shared preference entry whose key is not yet in [p2] and returns the frozen result. */
    private fun migrate(p1: SharedPreferencesView, p2: Preferences): Preferences {
        // Only names are compared, so a key already in p2 is kept even if its stored type differs.
        val currentKeys = p2.asMap().keys.map { it.name }
        val updatedArgs = p1.getAll()
        // Existing snapshot values win; only keys missing from p2 are copied in.
        val nowRemoved = updatedArgs.filterKeys { it !in currentKeys }
        val newArgs = p2.toMutablePreferences()
        for ((key, value) in nowRemoved) {
            // Values of any other type are silently dropped, and null values match no branch.
            when (value) {
                is Boolean -> newArgs[booleanPreferencesKey(key)] = value
                is Float -> newArgs[floatPreferencesKey(key)] = value
                is Int -> newArgs[intPreferencesKey(key)] = value
                is Long -> newArgs[longPreferencesKey(key)] = value
                is String -> newArgs[stringPreferencesKey(key)] = value
                is Set<*> -> {
                    // The set is assumed to hold only strings; elements are not checked here.
                    @Suppress("UNCHECKED_CAST")
                    newArgs[stringSetPreferencesKey(key)] = value as Set<String>
                }
            }
        }
        // The result is a read-only copy, and p2 itself is left unchanged.
        return newArgs.toPreferences()
    }
}
