/*
 * Waits 50 ms, then hands the key event built by createKeyEvent to the service's key handler, with
 * two false flags and inputKeyCmd.
 */
package app.background

import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.delay

/**
 * Через 50 мс передаёт событие клавиши обработчику AdbLibService.
 */
internal suspend fun adbCommandTask(
    service: AdbLibService,
    keyCode: Int,
    longDepressKeycode: Int,
    inputKeyCmd: String,
) {
    delay(50L)
    service.keyHandler
        .handleKeyEvent(
        AdbLibService.createKeyEvent(keyCode, 1, 0, longDepressKeycode),
        false,
        false,
        inputKeyCmd
    )
}
