package dev.talbera.meldalin.util

import dev.talbera.meldalin.services.AdbLibService
import app.surface.DrawableUtils
import adbsetup.AdbHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Pairs with the given key, then restores the TCP port; on failure it either warns or toggles
 * Wi-Fi ADB off and on.
 */
suspend fun AdbWifiRecoveryCoroutine(controller: DeviceController, key: String) {
    val savedKey = controller.savedKey
    val success = withContext(Dispatchers.IO) {
        (AdbPairingCoroutine(key, savedKey, controller, null) as suspend CoroutineScope.() -> Boolean).invoke(this)
    }
    if (!success) return

    // The saved key is cleared only after pairing succeeds, so a failed attempt keeps it for a
    // retry.
    controller.savedKey = ""

    delay(1000)

    val pendingKey = controller.pendingKey
    val portSuccess = withContext(Dispatchers.IO) { (RestoreTcpPortCoroutine(controller, null, pendingKey) as suspend CoroutineScope.() -> Boolean).invoke(this) }
    if (portSuccess) {
        DeviceController.resetAdbPort(controller)
        // The wait is the configured ADB run delay in seconds when a restore is needed, e.g. 5
        // becomes 5000 ms, otherwise 300 ms.
        val previousDelay = if (controller.restoreNeeded) controller.settings.adbRunDelay.toLong() * 1000 else 300L
        val instance = AdbLibService.instance
        AdbLibService.waitFor(controller.context, previousDelay)
        controller.restoreNeeded = false
    } else {
        if (!AdbHelper.isWifiAdbRunning(controller.context.applicationContext)) {
            withContext(Dispatchers.Main) {
                (ShowErrorToast(controller, null) as suspend CoroutineScope.() -> Any?).invoke(this)
            }
        } else {
            // Wi-Fi ADB is running but the port was not restored, so it is switched off and back
            // on with a 3 s gap.
            controller.putSettingInt(0, "global", "adb_wifi_enabled")
            delay(3000)
            controller.putSettingInt(1, "global", "adb_wifi_enabled")
        }
    }
}
