/*
 * Restores the device's ADB TCP port on the IO dispatcher. Only if that succeeds does it restore
 * settings, record the port and wait, then clear the pending Wi-Fi flag.
 */
package dev.talbera.meldalin.util

import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dev.talbera.meldalin.util.DeviceController as AdbConnectionManager

suspend fun AdbConnectionManager.restore(port: Int) {
  val res = withContext(Dispatchers.IO) {
      restoreTcpPort(port.toString())
  }
  if (res) {
    restoreSettings()
    mPreviousTcpPort = port.toString()
    // With a pending Wi-Fi restore and delaySeconds of 5, this waits 5000 ms; otherwise it waits a
    // fixed 300 ms.
    val waitTime = if (wifiRestorePending) prefs.delaySeconds * 1000L else 300L
    AdbLibService.waitFor(appContext, waitTime)
    wifiRestorePending = false
  }
}
