/*
 * Sends repeated key-down events to the current input connection while the service's isKeyHeld
 * flag stays true, then sends a key-up made from the last event sent. It first waits bindingId ms
 * and sets isKeyHeld. It then repeats every repeatDelay ms (default 50) until the repeat count is
 * reached, the scope is cancelled or isKeyHeld clears. With a count of 0, the limit is 10 seconds
 * after actionStartTimeMs.
 */
package app.background

import android.os.SystemClock
import android.view.KeyEvent
import dev.talbera.meldalin.services.GamepadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Повторяет событие нажатия клавиши, пока она удерживается.
 * После отпускания отправляет событие ACTION_UP.
 */
internal suspend fun keyHoldRepeater(
    scope: CoroutineScope,
    bindingId: Long,
    service: GamepadService,
    binding: ControllerButton?,
    actionStartTimeMs: Long,
    originKeyCode: Int,
    bindingMetaState: Int,
    accessibilityKeyCode: Int,
) {
    // Задержка перед началом удержания
    delay(bindingId)
    service.isKeyHeld = true
    var repeatMode: Long = binding?.repeatDelay ?: 50L
    var repeatCount: Int = binding?.repeatCount ?: 0
    var lastActionSentTime: Long = SystemClock.uptimeMillis()
    var actionCount = 0
    var lastEvent: KeyEvent? = null
    // Без лимита повторов удержание прекращается через 10 секунд
    while (!(
        (repeatCount != 0 || lastActionSentTime - actionStartTimeMs > 10000L) &&
        repeatCount <= actionCount ||
        !scope.isActive ||
        !service.isKeyHeld
    )) {
        // The repeat field starts at 1; with repeatCount 3, down events go out with counts 1, 2
        // and 3, and then the loop ends.
        actionCount += 1
        val event = KeyEvent(
            actionStartTimeMs,
            lastActionSentTime,
            0,
            originKeyCode,
            actionCount,
            bindingMetaState or service.metaState,
            -1,
            0,
            0,
            accessibilityKeyCode
        )
        service.getCurrentInputConnection()
            ?.sendKeyEvent(event)
        lastEvent = event
        if (service.isKeyHeld) {
            val nextDelay = repeatMode
            delay(nextDelay)
            lastActionSentTime = SystemClock.uptimeMillis()
            continue
        }
        // isKeyHeld cleared after this send: the up event goes out here and the function returns,
        // so the final up is skipped.
        val _event: KeyEvent = KeyEvent.changeAction(event, 1)
        service.getCurrentInputConnection()
            ?.sendKeyEvent(_event)
        return
    }
    // Runs only when at least one down event was sent.
    lastEvent?.let {
        service.getCurrentInputConnection()
            ?.sendKeyEvent(KeyEvent.changeAction(it, 1))
    }
}
