/*
 * Looks up a package's process id, trying once a second up to twenty times and stopping early if
 * the scope is cancelled. It sets loading before the first try. It then passes the id, or null, to
 * PollResultCoroutine on the main dispatcher.
 */
package app.meldalin.constraints

import android.app.Application
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class LogcatPollCoroutine(
    private val viewModel: LogcatTriggerViewModel,
    private val packageName: String
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadingState.value = true
        var processId: String? = null
        var attempts = 0
        // Retry once a second, at most 20 times, until the process id is found
        while (processId == null && attempts < 20 && scope.isActive) {
            // The wait comes before each lookup, so even a running process is found no sooner than
            // one second in.
            delay(1000L)
            val context = viewModel.getApplication<Application>()
            processId = QuickActionUtils.getPidOfProcess(context, packageName)
            attempts++
        }
        withContext(Dispatchers.Main) {
            PollResultCoroutine(processId, viewModel).invoke()
        }
    }
}
