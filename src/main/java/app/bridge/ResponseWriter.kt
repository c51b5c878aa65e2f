package app.bridge

import app.rules.HttpRequest
import features.requests.config.HttpHolder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sends the HTTP requests of request actions (the first commit names it ResponseWriter,
 * http.HttpRequests and requests.HttpRequests). Each request becomes a lazily started job on
 * HttpHolder's one-at-a-time scope and is queued on HttpHolder's channel, whose collector joins
 * (starts) the jobs one after the other, so requests go out in the order they were made.
 */
object ResponseWriter {
    /** Connect and read timeout of one request, in milliseconds. */
    const val TIMEOUT_MS = 10_000L

    /**
     * Queues one request: [headers] are "Key: Value" lines, [body] is sent for methods that take
     * one (see HttpRequest). The answer is not kept.
     */
    @JvmStatic
    fun actionLaunch(url: String, method: String, body: String, headers: String): Job {
        val job = HttpHolder.scope.launch(start = CoroutineStart.LAZY) {
            HttpRequest(url, headers, body, TIMEOUT_MS, method).execute()
        }
        HttpHolder.channel.trySend(job)
        return job
    }
}
