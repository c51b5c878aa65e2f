package app.background

import app.actions3.ActionHelper
import dev.talbera.meldalin.services.AdbLibService
import features.requests.config.HttpHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Stops the server: releases the controller through its binder when it is
 * alive, otherwise asks the server process to exit over HTTP.
 */
class ServerStopper(
  private val service: AdbLibService,
) {

  suspend fun run(scope: CoroutineScope) {
    service.launchJob?.cancel()
    var shouldKill = false
    // Read once, so the alive check and the release below act on the same binder.
    val binder = service.binder
    if (binder != null && binder.isBinderAlive) {
      try {
        service.cursorController?.release()
      } catch (ex: Throwable) {
        // If the release through the binder fails, the process is asked to exit over HTTP instead.
        shouldKill = true
      }
    } else {
      shouldKill = true
    }
    service.isServerRunning = false

    if (shouldKill && HttpHolder.isEnabled()) {
      ActionHelper.sendHttpRequest("http://localhost:15000/exit?adb=false")

      // Only mode 1 waits 500 ms after the exit request before the stream is closed.
      if (service.settings().mode == 1) {
        delay(500)
      }
    }

    try {
      service.serverStream?.close()
    } catch (ex: Throwable) {
      // Closing an already-dead stream may throw; ignore it.
    }
    service.serverStream = null
  }
}
