package app.background

import dev.talbera.meldalin.services.GamepadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Passes the values to the running GamepadService after a short delay.
class DelayedSendCoroutine(val keyCode: Int, val srcValue: Int, val text: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The 50 ms wait comes before reading the instance, so a service that stopped in the
        // meantime is skipped and the key is dropped.
        delay(50L)
        val service = GamepadService.instance
        if (service != null) {
            service.dispatchKey(keyCode, 1, 0, srcValue, text)
        }
    }
}
