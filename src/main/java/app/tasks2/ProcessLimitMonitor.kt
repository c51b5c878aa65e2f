/*
 * Polls every 5 s while the scope is active, refreshing the cached CPU governor text and process
 * limit in SystemStats. Each value is read when a surface needs it, or when its own hidden or
 * unchanged check allows it.
 */
package app.tasks2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

object ProcessLimitMonitor {

    suspend fun run(scope: CoroutineScope) {

        while (scope.isActive) {

            when {

                // Both branches make the same read; when neither holds, the previous text is kept.
                SystemStats.surfaceNeeded.get() ->
                    SystemStats.governorText =
                        SystemStats.readCpuGovernor()

                !SystemStats.isGovernorHidden() ->
                    SystemStats.governorText =
                        SystemStats.readCpuGovernor()
            }

            val shouldPoll =
                SystemStats.surfaceNeeded.get() ||
                !SystemStats.isProcessLimitUnchanged()

            if (shouldPoll) {

                SystemStats.lastProcessLimit =
                    try {

                        // Falls back to readMaxCachedProcesses when there is no activity manager
                        // or the call throws.
                        SystemStats.activityManager
                            ?.processLimit
                            ?: SystemStats.readMaxCachedProcesses()

                    } catch (e: Exception) {

                        SystemStats.readMaxCachedProcesses()
                    }
            }

            delay(5000)
        }
    }
}
