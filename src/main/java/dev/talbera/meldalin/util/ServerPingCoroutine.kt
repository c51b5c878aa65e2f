/*
 * Ties two GET requests to a coroutine's lifetime: the shortcut URL on start and the iconPath URL
 * on cancellation.
 */
package dev.talbera.meldalin.util

import app.actions3.ActionHelper
import app.model.Action as UrlAction
import app.bridge.ResponseWriter as RequestSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext

// Sends the action's request, then holds until cancelled and runs the release step without cancellation.
suspend fun serverPing(action: UrlAction) {
    try {
        // A null or blank value skips the request, and the wait still follows.
        action.shortcut?.takeIf { !it.isBlank() }?.let { url ->
            RequestSender.actionLaunch(ActionHelper.prepareUrl(url), "GET", "", "")
        }
        awaitCancellation()
    } finally {
        // The release request goes out on the IO dispatcher even though the coroutine is already
        // cancelled.
        withContext(NonCancellable + Dispatchers.IO) {
            action.iconPath?.takeIf { !it.isBlank() }?.let { url ->
                RequestSender.actionLaunch(ActionHelper.prepareUrl(url), "GET", "", "")
            }
        }
    }
}
