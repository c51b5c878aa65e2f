package dev.talbera.meldalin.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.model.Action

/**
 * After an initial delay, calls `adjustVolume` with the action's settings
 * at a fixed interval while the coroutine is active.
 */
internal class PeriodicSettingsApplier(
    private val initialDelay: Long,
    private val context: Context,
    private val settings: Action,
    private val key: String,
    private val interval: Long,
) {
    suspend fun run(scope: CoroutineScope) {
        // Nothing is applied until the initial delay has passed.
        delay(initialDelay)
        // isActive is checked only between iterations. Cancellation during delay ends the loop by
        // throwing from delay instead.
        while (scope.isActive) {
            adjustVolume(
                context,
                settings.enabled,
                settings.maxVersion,
                settings.retryCount,
                true,
            )
            delay(interval)
        }
    }
}
