package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * After the delay, wakes the running ADB service's connection loop so that it (re)connects and
 * picks up the changed settings; deviceId -1 means any device.
 */
class AdbShellCommand(
    private val delayMs: Long,
    private val deviceId: Int,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        val service = AdbLibService.instance ?: return
        AdbLibService.start(service)
    }
}
