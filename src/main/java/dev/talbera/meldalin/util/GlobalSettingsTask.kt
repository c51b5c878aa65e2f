/*
 * Suspends between a long toast and the launch of the device info settings, so the message shows
 * before the screen changes.
 */
package dev.talbera.meldalin.util

import android.content.Intent
import android.provider.Settings
import dev.talbera.meldalin.R
import kotlinx.coroutines.delay
import dev.talbera.meldalin.util.DeviceController as AdbConnectionManager

/**
 * Shows a reboot hint, then opens the device info settings.
 */
suspend fun AdbConnectionManager.globalSettings() {
  ToastUtil.showMessageResource(appContext, R.string.reboot_insecure_message, 1, -1)
  // If the coroutine is cancelled during this pause, settings never open.
  delay(4000)
  appContext.startActivity(Intent(Settings.ACTION_DEVICE_INFO_SETTINGS).apply {
      // Starting an activity from a context that is not an Activity requires NEW_TASK.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  })
}
