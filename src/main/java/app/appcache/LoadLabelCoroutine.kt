package app.appcache

import android.content.Context
import app.rules.StateCache

/**
 * Loads the display label for [key] through [ResolveLabelCoroutine]; an
 * unresolvable key yields an empty string.
 */
class LoadLabelCoroutine(private val cache: StateCache, private val context: Context) {
    /**
     * The nullable return type is wider than needed, because the resolver never returns null.
     */
    suspend operator fun invoke(key: String): String? = ResolveLabelCoroutine(cache, context)(key)
}
