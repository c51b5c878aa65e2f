package app.meldalin.constraints

import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread step of PollingCoroutine: the watched app's process id has changed (the app ended or
 * was restarted), so the capture, which filters on the old id, is restarted from a stopped reader.
 */
class ProcessEndedTask(
    private val viewModel: LogcatTriggerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.stopLogcat()
        viewModel.startLogcat()
    }
}
