/*
 * Runs an HttpRequest with the fragment's chosen method, giving the timeout both to the request
 * and to withTimeoutOrNull, which returns null instead of throwing when time runs out.
 */
package app.appcache

import kotlinx.coroutines.withTimeoutOrNull

internal class HttpFetchAction(
    private val timeoutMs: Long,
    private val action: RuleEditorFragment,
    private val url: String,
    private val body: String,
    private val headers: String
) {
    suspend operator fun invoke(): String? {
        return withTimeoutOrNull(timeoutMs) {
            app.rules.HttpRequest(url, headers, body, timeoutMs, action.httpMethod).execute()
        }
    }
}
