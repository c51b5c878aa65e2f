/*
 * Runs the block each time the owner's lifecycle is at least the given state, cancels it when the
 * lifecycle drops below that state, and suspends until the lifecycle is destroyed.
 */
package dev.talbera.meldalin.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun LifecycleOwner.runOnLifecycle(
    minStateExclusive: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) {
    lifecycle.repeatOnLifecycle(minStateExclusive, block)
}
