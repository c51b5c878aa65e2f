package app.meldalin.constraints

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedLogcatRefresh(
    val fragment: LogcatFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Waits half a second before calling launchApp.
        delay(500L)
        this.fragment.viewModel.launchSelectedApp()
    }
}
