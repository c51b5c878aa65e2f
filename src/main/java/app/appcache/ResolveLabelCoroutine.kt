package app.appcache

import android.content.Context
import app.rules.PlaceholderResolver
import app.rules.StateCache
import app.rules.StateValues

/**
 * Runs the placeholder resolver for [key], then returns the expanded template
 * text, or an empty string when there is none.
 */
class ResolveLabelCoroutine(private val cache: StateCache, private val context: Context) {
    /**
     * Placeholders are expanded into the cache first, so the template expansion below can read
     * those values.
     */
    suspend operator fun invoke(key: String): String {
        PlaceholderResolver.ensureVariablesResolved(context, key, cache)
        // A null template result becomes an empty string, so callers never receive null.
        return StateValues.expandTemplate(context, key, cache) ?: ""
    }
}
