package dev.talbera.meldalin.util

import android.content.Intent
import android.provider.Settings
import dev.talbera.meldalin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Shows a hint toast and, after four seconds (giving the user time to read
 * it), opens the system's developer-options settings.
 */
internal class AdbSettingsTask(
    private val controller: DeviceController,
) {
    suspend fun run(scope: CoroutineScope) {
        ToastUtil.showMessageResourceDefault(controller.appContext, R.string.controlMethod_adbTCPIP, 0, 12)
        // If the coroutine is cancelled during this wait, the settings screen is never opened.
        delay(4000)
        val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        controller.appContext.startActivity(intent)
    }
}
