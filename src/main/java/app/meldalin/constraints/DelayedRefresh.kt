package app.meldalin.constraints

import kotlinx.coroutines.delay

suspend fun delayedRefresh(lazyFrog: LogcatFragment) {
    // Waits half a second before refreshing. Cancelling the coroutine during the wait skips the
    // refresh.
    delay(500L)
    lazyFrog.viewModel.refresh()
}
