package app.appcache

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ValueFetcher(
    private val index: Int,
    private val context: Context,
) {
    /**
     * Every load runs on Dispatchers.IO so database and system queries stay off the calling
     * thread.
     */
    suspend fun invokeSuspend(): List<Pair<String, String>> = when (index) {
        0 -> withContext(Dispatchers.IO) { LoadAppEntriesAction(context, null).load() }
        1 -> withContext(Dispatchers.IO) { LoadFrequentEntriesAction(context, null).load() }
        2 -> withContext(Dispatchers.IO) { LaunchableAppsLoader(context, null).load() }
        3 -> withContext(Dispatchers.IO) { BondedDevicesLoader(context, null).load() }
        4 -> withContext(Dispatchers.IO) { LoadVariableValues(context).loadVariableValues() }
        // Any other index falls back to the app loader, the same as index 2.
        5 -> withContext(Dispatchers.IO) { TvInputsLoader(context, null).load() }
        else -> withContext(Dispatchers.IO) { LaunchableAppsLoader(context, null).load() }
    }
}

/**
 * Runs one of the Java loaders (a coroutine body taking scope and continuation) in place; none of them
 * suspends, so the call returns their (label, value) list directly.
 */
@Suppress("UNCHECKED_CAST")
private fun Function2<Any?, Any?, Any?>.load() = invoke(null, null) as List<Pair<String, String>>
