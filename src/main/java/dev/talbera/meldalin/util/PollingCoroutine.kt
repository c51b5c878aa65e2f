package dev.talbera.meldalin.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import logging.logMessageWithEscapes
import app.model.Action

/**
 * The receiver's packageLabel is logged once before the first delay. After that, repeatLabel (if
 * not blank) is logged every interval until cancelled.
 */
suspend fun Action.pollingCoroutine(initialDelay: Long, interval: Long) = coroutineScope {
    var throwable: Throwable? = null
    try {
      packageLabel?.takeIf { it.isNotBlank() }?.let { logMessageWithEscapes(category, label, it) }
      delay(initialDelay)
      var str = packageLabel
      if (!repeatLabel.isNullOrBlank()) {
        str = repeatLabel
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
        urlRequestCoroutine(this@pollingCoroutine)
      }
      if (throwable != null) throw throwable
    }
  }
