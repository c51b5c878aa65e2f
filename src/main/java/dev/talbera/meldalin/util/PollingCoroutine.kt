package dev.talbera.meldalin.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.util.AppUtils.Companion.logMessageWithEscapes
import app.model.Action

/**
 * The receiver's shortcut is logged once before the first delay. After that, packageLabel (if
 * not blank, else shortcut again) is logged every interval until cancelled.
 */
suspend fun Action.pollingCoroutine(initialDelay: Long, interval: Long) = coroutineScope {
    var throwable: Throwable? = null
    try {
      shortcut?.takeIf { it.isNotBlank() }?.let { logMessageWithEscapes(category, label, it) }
      delay(initialDelay)
      var str = shortcut
      if (!packageLabel.isNullOrBlank()) {
        str = packageLabel
      }
      while (isActive) {
        if (!str.isNullOrBlank()) {
          logMessageWithEscapes(category, label, str)
        }
        delay(interval)
      }
    } catch (e: Throwable) {
      // The exception, including CancellationException, is kept and rethrown after cleanup.
      throwable = e
    } finally {
      // Runs even when the polling was cancelled
      withContext(NonCancellable + Dispatchers.IO) {
        // NonCancellable lets this suspend call finish even when the scope is already cancelled.
        UrlRequestCoroutine(this@pollingCoroutine, null).invokeSuspend(Unit)
      }
      if (throwable != null) throw throwable
    }
  }
