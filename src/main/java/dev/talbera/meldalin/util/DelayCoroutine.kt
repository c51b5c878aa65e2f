/*
 * Suspends the caller until its coroutine is cancelled, never returning normally.
 */
package dev.talbera.meldalin.util

import kotlinx.coroutines.awaitCancellation

suspend fun delayCoroutine(tag: String) {
    awaitCancellation()
}
