package app.meldalin.constraints

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedLogcatRefreshAlt(
    val fragment: LogcatFragment
) : suspend (CoroutineScope) -> Unit {
    /** The form DialogButtonListener uses: the continuation is the unused completion slot. */
    constructor(fragment: LogcatFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) {
        // Same half-second wait as DelayedLogcatRefresh before calling launchApp.
        delay(500L)
        this.fragment.viewModel.launchSelectedApp()
    }
}
