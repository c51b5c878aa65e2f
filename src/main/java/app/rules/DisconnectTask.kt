package app.rules

import app.util.RequestBuilder
import kotlinx.coroutines.delay
import java.net.HttpURLConnection

@Suppress("BlockingMethodInNonBlockingContext")
suspend fun RequestBuilder.disconnect(timeoutMs: Long) {
    // Waits at least 50 ms, so zero or negative timeouts become 50 ms.
    val delayMs = timeoutMs.coerceAtLeast(50L)
    delay(delayMs)
    // Failures while disconnecting are dropped.
    runCatching { (connection as? HttpURLConnection)?.disconnect() }
}
