/*
 * Loads the rule stored under the request's uid, finds the variable behind each of its action
 * values and stores each variable's resolved value in the shared cache under that variable's key;
 * any failure except cancellation is logged.
 */
package app.appcache

import android.content.Context
import app.debug.AppLogger
import app.rules.PlaceholderResolver
import app.rules.StateCache
import dev.talbera.meldalin.data.db.AppDatabase
import java.util.concurrent.CancellationException

class CacheIconsCoroutine(
    private val context: Context,
    private val request: SettingsFragment,
    private val cache: StateCache,
) {
    suspend operator fun invoke() {
        try {
            val repo = AppDatabase.getInstance(context).actionRepository()
            // A missing rule ends the call with nothing cached.
            val rule = repo.getByUid(request.uid) ?: return

            // Skips null action values, values with no matching variable, and variables with an
            // empty key.
            val variables = rule.actions.entries.asSequence()
                .filter { it.value != null }
                .map { it.value }
                .map { request.findVariable(it) }
                .filter { it != null }
                .map { it!! }
                .filterNot { it.key.isEmpty() }
                .toList()

            // Resolve each variable and store the result under its key.
            for (variable in variables) {
                val value = PlaceholderResolver.resolveSource(context, variable, cache)
                cache.cache[variable.key] = value
            }
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation still propagates instead of being logged.
            if (e is CancellationException) throw e
            AppLogger.instance.logError()
        }
    }
}
