package app.background

import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Invoked within the coroutine.
 * @param time The time to wait.
 * @param service The enclosing service to invoke the request on.
 */
class AdbStartCoroutine(val time: Long, val service: AdbLibService) {
    /**
     * Waits the given time when it is positive, then signals the ADB channel once. A time of zero
     * or less signals at once.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (time > 0L) {
            delay(time)
        }
        service.adbChannel.send(Unit)
    }
}
