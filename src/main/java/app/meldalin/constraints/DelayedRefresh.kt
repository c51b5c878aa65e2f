package app.meldalin.constraints

import kotlinx.coroutines.delay

suspend fun delayedRefresh(lazyFrog: LogcatFragment) {
    // Waits half a second before refreshing. Cancelling the coroutine during the wait skips the
    // refresh.
    delay(500L)
    lazyFrog.viewModel.refresh()
}

/**
 * delayedRefresh as the coroutine ClickHandler launches in the page's view lifecycle scope; the
 * continuation argument is the unused completion slot, as in DelayedLogcatRefresh.
 */
class DelayedRefresh(
    val fragment: LogcatFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(fragment: LogcatFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        delayedRefresh(this.fragment)
    }
}
