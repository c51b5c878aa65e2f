package dev.talbera.meldalin.util

import app.bridge.ResponseWriter as HttpRequests
import app.actions3.ActionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.model.Action
import features.requests.config.HttpHolder

/**
 * Sends a GET request to the action's URL, waits for the initial delay and
 * then repeats the request at a fixed interval while the coroutine is active,
 * using the action's second URL when it is set. The cleanup step always runs
 * afterwards on the IO dispatcher, also after cancellation.
 */
internal class PingRetryTask(
    private val settings: Action,
    private val initialDelay: Long,
    private val retryDelay: Long,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            val url = settings.shortcut
            if (!url.isNullOrBlank()) {
                HttpRequests.actionLaunch(ActionHelper.normalizeUrl(url), "GET", "", "")
            }
            // A null or blank URL skips only the request. The initial delay still runs.
            delay(initialDelay)
            // A blank or null second URL falls back to the first one, so the loop repeats the
            // initial request.
            val retryUrl = settings.packageLabel?.takeIf { it.isNotBlank() } ?: url
            while (scope.isActive) {
                if (!retryUrl.isNullOrBlank()) {
                    HttpRequests.actionLaunch(ActionHelper.normalizeUrl(retryUrl), "GET", "", "")
                }
                delay(retryDelay)
            }
        } finally {
            // NonCancellable lets the cleanup suspend and finish even after this coroutine was
            // cancelled. Without it, withContext would throw CancellationException at once and the
            // cleanup would never run.
            withContext(NonCancellable + Dispatchers.IO) { HttpGetCoroutine(settings, null).invokeSuspend(Unit) }
        }
    }
}
