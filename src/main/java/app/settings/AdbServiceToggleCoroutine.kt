/*
 * Decides whether to start AdbLibService in the foreground or hand its current state to
 * QuickActionUtils.controlAdbService. The state is either the caller's serviceState or, when
 * startDelayed is set, found by scanning the running services after a longer wait. Any enabled
 * feature flag forces a foreground start unless the service is already foreground.
 */
package app.settings

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import dev.talbera.meldalin.services.AdbLibService
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.delay

internal suspend fun ADBFragment.toggleAdbService(
    startDelayed: Boolean,
    serviceState: Int
) {
    delay(300)
    // Service state: 0 = not running, 1 = running, 2 = running in the foreground
    var nextState = if (startDelayed) {
        delay(600)
        val manager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the AdbLibService entry yields a value: 2 if it runs in the foreground, 1
        // otherwise. If it is absent, the elvis gives 0.
        manager.getRunningServices(Int.MAX_VALUE).firstNotNullOfOrNull { service ->
            if (AdbLibService::class.java.name != service.service.className) {
                return@firstNotNullOfOrNull null
            }
            if (service.foreground) 2 else 1
        } ?: 0
    } else {
        serviceState
    }
    if (remapEnabled || recentAppsEnabled || lockAppsEnabled || mediaPanelEnabled || killAppsEnabled ||
        screenshotEnabled || powerMenuEnabled || volumePanelEnabled || buttonActionsEnabled
    ) {
        // Already in the foreground, so no restart is needed.
        if (nextState == 2) return

        // A running background service is passed to controlAdbService first, and the 300 ms pause
        // separates that call from the foreground start.
        if (nextState == 1) {
            QuickActionUtils.controlAdbService(requireContext(), nextState)
            delay(300)
        }

        val context = requireContext()
        // On API 26 and later, the channel must exist before startForegroundService.
        if (Build.VERSION.SDK_INT >= 26) {
            QuickActionUtils.createNotificationChannel(context, "meldaLin ADB Service")
        }

        ContextCompat.startForegroundService(context, Intent(context, AdbLibService::class.java))
        return
    }
    // With every feature off, a service that is not running (state 0) is left alone.
    if (nextState != 0) {
        QuickActionUtils.controlAdbService(requireContext(), nextState)
    }
}
