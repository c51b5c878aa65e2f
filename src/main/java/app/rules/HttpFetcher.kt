package app.rules

import app.config.ActionConfig
import kotlin.coroutines.cancellation.CancellationException

/**
 * Performs a single HTTP request described by an [ActionConfig] and returns the raw
 * response body.
 */
class HttpFetcher(
    private val url: String,
    private val request: ActionConfig,
    private val headers: String,
    private val body: String,
    private val timeoutMs: Long
) {

    /**
     * Executes the HTTP request and returns the response body (or error body), or an
     * empty string on any failure.
     *
     * Delegates the actual I/O to [HttpRequest].
     */
    suspend fun fetch(): String {
        // Any Exception escaping HttpRequest, other than cancellation, also maps to "", so callers always get a string and
        // "" means failure.
        return try {
            HttpRequest(url, headers, body, timeoutMs, request.httpMethod).execute()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ""
        }
    }
}
