/*
 * Runs until cancelled, flushing queued lines only when some are waiting, with the first check one
 * interval after start.
 */
package app.meldalin.constraints

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Flushes the pending entries of the view model every 800 ms.
 */
class ClearQueueCoroutine(
    private val viewModel: LogcatTriggerViewModel,
) : suspend (CoroutineScope) -> Nothing {
    /**
     * Returns Nothing because the loop only ends by cancellation at a delay.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        delay(800L)
        while (true) {
            if (!viewModel.pendingLines.isEmpty()) {
                LogcatTriggerViewModel.flushPendingLines(viewModel)
            }
            delay(800L)
        }
    }
}
