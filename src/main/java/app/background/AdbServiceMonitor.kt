package app.background

import androidx.lifecycle.lifecycleScope
import dev.talbera.meldalin.KeyAccessibilityService
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.AppLogger
import timber.log.Timber

/**
 * После успешного подключения ADB запускает слушатели событий
 * и при необходимости перезапускает поток оболочки.
 */
internal suspend fun adbServiceMonitor(service: AdbLibService) {
    if (AdbLibService.connectAdb(service)) {
        KeyAccessibilityService.adbUnavailable = false
        try {
            // Runs on its own IO job, so the listener and shell setup below do not wait for it.
            service.lifecycleScope.launch(Dispatchers.IO) { adbConnectedTask(service) }
            // The event listener is started when either setting is on or any listener is
            // registered.
            if (service.settings.keyListenerEnabled ||
                service.settings.gamepadListenerEnabled ||
                service.listenerCount > 0
            ) {
                AdbLibService.startEventListener(service)
            }
            if (service.settings.shellStreamEnabled && !service.isShellStreamActive) {
                // Старое задание отменяется, прежний поток закрывается
                service.shellStreamJob?.cancel(null)
                // An error while closing the old stream is ignored so a new one can still be
                // started.
                runCatching { service.shellStream?.close() }
                service.shellStream = null
                service.shellStreamJob =
                    service.lifecycleScope.launch(Dispatchers.IO) { shellStreamTask(service) }
            }
        } catch (e: Exception) {
            Timber.tag("AdbLibService")
            AppLogger.error()
        }
        // This runs even if setup above threw, so the state is set to 2 once the connection
        // succeeds.
        AdbLibService.updateConnectionState(service, 2)
    }
}

/** The service's work over a new connection: the helper server, unless its starter runs already. */
internal fun adbConnectedTask(service: AdbLibService) = AdbLibService.startServer(service)

/** The shell stream kept open on the connection ("shell:"), held in shellStream until it ends. */
internal fun shellStreamTask(service: AdbLibService) {
    val stream = service.openShellStream("") ?: return
    service.shellStream = stream
    runCatching { stream.use { while (it.read() != -1) Unit } }
}
