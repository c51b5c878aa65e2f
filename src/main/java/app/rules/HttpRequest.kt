package app.rules

import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref.ObjectRef as RequestBuilder

/**
 * Low-level HTTP(S) execution used by [HttpFetcher].
 *
 *  - Runs on the IO dispatcher.
 *  - A separate watchdog coroutine ([DisconnectTask]) gets the timeout and the
 *    connection holder while the request runs.
 *  - Never leaks the [HttpURLConnection] — [finally] always disconnects.
 */
class HttpRequest(
    private val url: String,
    private val headers: String,
    private val body: String,
    private val timeoutMs: Long,
    private val method: String
) {

    /**
     * Executes the HTTP request and returns the response body (or error body), or an
     * empty string on any failure.
     *
     * @return the response body text, or "" on failure.
     */
    suspend fun execute(): String = withContext(Dispatchers.IO) {
        // Shared with the watchdog. Its connection stays unset if send throws before assigning it,
        // and the finally block then has nothing to disconnect.
        val holder = RequestBuilder<Any?>()
        val watchdog = CoroutineScope(Dispatchers.IO).launch {
            holder.disconnect(timeoutMs)
        }
        return@withContext try {
            send(holder)
        } catch (e: Exception) {
            AppLogger.logError()
            ""
        } finally {
            // Runs on success, failure and cancellation alike, so the watchdog never outlives the
            // request.
            watchdog.cancel()
            (holder.element as? HttpURLConnection)?.disconnect()
        }
    }

    /** Performs the actual request using [holder] to expose the connection to the watchdog. */
    private fun send(holder: RequestBuilder<Any?>): String {
        // Normalise URL: auto-prefix http:// only if no protocol is present.
        val trimmedUrl = url.trim()
        val fullUrl = if (!trimmedUrl.startsWith("http://", ignoreCase = true) &&
            !trimmedUrl.startsWith("https://", ignoreCase = true)) {
            "http://$trimmedUrl"
        } else {
            trimmedUrl
        }

        val connection = URL(fullUrl).openConnection() as HttpURLConnection

        // An empty method falls back to GET. Uppercasing lets "post" match the body check below.
        connection.requestMethod = method.uppercase().ifEmpty { "GET" }
        // Floor of 50 ms, so a timeout of 0 becomes 50 and never means an unbounded wait.
        val clampedTimeout = timeoutMs.toInt().coerceAtLeast(50)
        connection.connectTimeout = clampedTimeout
        connection.readTimeout = clampedTimeout
        connection.instanceFollowRedirects = true
        // Exposed after the timeouts are set and before any network I/O starts.
        holder.element = connection

        // Apply custom headers (newline-separated "Key: Value" pairs).
        headers.lineSequence().map { it.trim() }.filter { it.contains(':') }.forEach { line ->
            val colon = line.indexOf(':')
            connection.setRequestProperty(
                line.substring(0, colon).trim(),
                line.substring(colon + 1).trim()
            )
        }

        // Write request body for POST / PUT.
        if (body.isNotEmpty() && (connection.requestMethod == "POST" || connection.requestMethod == "PUT")) {
            connection.doOutput = true
            // Sent as UTF-8 bytes. Content-Type comes only from the custom headers.
            connection.outputStream.use { it.write(body.toByteArray()) }
        }

        // Read the response, falling back to the error stream for non-2xx codes.
        val responseCode = connection.responseCode
        // errorStream can be null when there is no error body, which returns "".
        val stream = (if (responseCode in 200..299)
            connection.inputStream else connection.errorStream)
            ?: return ""

        // use closes the reader and the underlying stream.
        return stream.bufferedReader().use(BufferedReader::readText)
    }
}
