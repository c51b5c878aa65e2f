/*
 * Waits at least 50 ms, even for smaller or negative timeouts, then disconnects the held
 * HttpURLConnection, if any, ignoring failures.
 */
package app.rules

import kotlin.jvm.internal.Ref.ObjectRef as RequestBuilder
import kotlinx.coroutines.delay
import java.net.HttpURLConnection

@Suppress("BlockingMethodInNonBlockingContext")
suspend fun RequestBuilder<Any?>.disconnect(timeoutMs: Long) {
    val delayMs = timeoutMs.coerceAtLeast(50L)
    delay(delayMs)
    runCatching { (element as? HttpURLConnection)?.disconnect() }
}
