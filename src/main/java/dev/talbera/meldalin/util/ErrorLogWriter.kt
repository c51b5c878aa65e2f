/*
 * Logs an action's shortcut text under its category and label, then holds the coroutine open until
 * it is cancelled, and on cancellation sends a UrlRequestCoroutine request for the same action on
 * the IO dispatcher.
 */
package dev.talbera.meldalin.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import app.model.Action
import app.util.AppUtils.Companion.logMessageWithEscapes

class ErrorLogWriter(
    private val item: Action,
) {
    // Stays suspended until cancelled; the cleanup then runs regardless of cancellation.
    suspend fun write(): Nothing {
        try {
            val message = item.shortcut
            // Null, empty and whitespace-only shortcuts are skipped, so only text with content is
            // logged.
            if (message != null && !message.isBlank()) {
                logMessageWithEscapes(item.category, item.label, message)
            }
            awaitCancellation()
        } finally {
            // Without NonCancellable, the first suspension inside this already cancelled coroutine
            // would throw CancellationException and the request would not finish.
            withContext(NonCancellable + Dispatchers.IO) {
                UrlRequestCoroutine(item, null).invokeSuspend(Unit)
            }
        }
    }
}
