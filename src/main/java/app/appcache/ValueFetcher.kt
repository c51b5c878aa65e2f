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
        0 -> withContext(Dispatchers.IO) { LoadMacroValues(context).load() }
        1 -> withContext(Dispatchers.IO) { LoadWebWidgetValues(context).load() }
        2 -> withContext(Dispatchers.IO) { LoadAppValues(context).load() }
        3 -> withContext(Dispatchers.IO) { LoadBluetoothValues(context).load() }
        4 -> withContext(Dispatchers.IO) { LoadVariableValues(context).loadVariableValues() }
        // Any other index falls back to the app loader, the same as index 2.
        5 -> withContext(Dispatchers.IO) { LoadHdmiValues(context).load() }
        else -> withContext(Dispatchers.IO) { LoadAppValues(context).load() }
    }
}
