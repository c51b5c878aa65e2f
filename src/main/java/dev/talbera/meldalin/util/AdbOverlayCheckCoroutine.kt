package dev.talbera.meldalin.util

import kotlinx.coroutines.delay

/**
 * Flips adb_wifi_enabled every 3 s for up to six rounds, stopping early once a pending key
 * appears.
 */
suspend fun AdbOverlayCheckCoroutine(controller: DeviceController) {
    var overlayOk = DeviceController.checkOverlay(controller)
    // Cleared first, so only a key arriving during the loop ends it early.
    controller.pendingKey = ""

    if (overlayOk) {
        val maxLoop = 6
        for (attempt in 0 until maxLoop) {
            delay(3000)

            if (controller.pendingKey.isNotEmpty()) {
                return
            }

            val waEnabled = controller.getSettingInt("global", "adb_wifi_enabled") == 1
            if (attempt == 0) {
                // Records the opposite of the state seen on the first check.
                controller.adbWasEnabled = !waEnabled
            }

            // On the last round the setting is left enabled if the overlay still checks out.
            if (attempt == 5) {
                overlayOk = DeviceController.checkOverlay(controller)
                if (overlayOk && !waEnabled) {
                    controller.putSettingInt(1, "global", "adb_wifi_enabled")
                }
            } else {
                val newVal = if (waEnabled) 0 else 1
                controller.putSettingInt(newVal, "global", "adb_wifi_enabled")
            }
        }
    }

    // Secure overlay settings are switched off whether or not the loop ran.
    if (controller.getSettingInt("secure", "secure_overlay_settings") == 1) {
        controller.overlayResult = controller.putSettingInt(0, "secure", "secure_overlay_settings")
    }
}
