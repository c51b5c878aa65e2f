package app.meldalin.constraints

import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Polls the PID of the process every two seconds and reacts once it differs from the stored one.
 */
class PollingCoroutine(
    private val viewModel: LogcatTriggerViewModel,
    private val key: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var pidOfProcess: String?
        do {
            // Cancellation is checked before every wait, and delay itself also responds to
            // cancellation.
            if (!scope.isActive) {
                return
            }
            delay(2000L)
            pidOfProcess = QuickActionUtils.getPidOfProcess(viewModel.app, key)
        } while (pidOfProcess == viewModel.text)
        Timber.d(null as String?)
        // ProcessEndedTask runs on the main thread once, then the coroutine ends.
        withContext(Dispatchers.Main, ProcessEndedTask(viewModel))
    }
}
