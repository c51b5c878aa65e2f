package features.requests.config

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

/**
 * Joins each received job in turn, so a job starts waiting only after the one before it has
 * finished.
 */
@Suppress("NOTHING_TO_INLINE")
private suspend inline fun CollectFlowCoroutine(
    responseChannel: Channel<Job>,
) {
    // Waits for each received job in turn; the channel is cancelled when done
    responseChannel.consumeEach { job ->
        job.join()
    }
}
