/*
 * Clears isStartupPhase after 10 seconds; cancelling the coroutine during the delay leaves it set.
 */
package app.background

import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.delay

/**
 * Через 10 секунд сбрасывает флаг isStartupPhase.
 */
internal suspend fun adbFlagReset(service: AdbLibService) {
    delay(10000L)
    service.isStartupPhase = false
}
