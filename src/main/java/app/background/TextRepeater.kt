package app.background

import dev.talbera.meldalin.services.GamepadService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Повторно вводит текст в текущее поле ввода. При repeatCount == 0
 * повтор не ограничен числом раз.
 */
internal suspend fun textRepeater(
    scope: CoroutineScope,
    initialDelay: Int,
    repeatCount: Int,
    state: Ref.IntRef,
    service: GamepadService,
    binding: Ref.ObjectRef<CharSequence>,
    repeatMode: Int,
) {
    // Задержка перед первым вводом
    delay(initialDelay.toLong())
    while (scope.isActive) {
        // The count lives in a shared IntRef, so it is kept across calls and outside code can read
        // or reset it.
        if (state.element >= repeatCount && repeatCount != 0) return
        service.getCurrentInputConnection()
            ?.commitText(binding.element, 1)
        state.element = state.element + 1
        // The pause comes after each commit, so the first text goes in right after initialDelay.
        delay(repeatMode.toLong())
    }
}
