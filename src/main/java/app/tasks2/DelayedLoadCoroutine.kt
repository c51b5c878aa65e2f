/*
 * Wraps contextLoad so that a load running longer than 15000 ms is cancelled.
 */
package app.tasks2

import app.config.ActionConfig
import kotlinx.coroutines.withTimeout

suspend fun delayedLoad(context: Host, params: ActionConfig): Any? {
    // withTimeout throws TimeoutCancellationException rather than returning null when time runs
    // out.
    return withTimeout(15000) {
        contextLoad(context, params)
    }
}
