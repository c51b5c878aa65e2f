package app.touch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The cursor's auto-hide poll on a [TvWidgetView]: keeps the cursor shown while input came in
 * during the last 15 s ([TvWidgetView.isIdleTooLong]) and hides it once that window has passed.
 */
internal fun AutoHideTask(view: TvWidgetView): suspend CoroutineScope.() -> Unit = {
    val scope: CoroutineScope = this
    while (scope.isActive) {
        view.updateCursorVisibility()
        if (view.isIdleTooLong()) break
        // Wakes just after the 15 s window of the last input ends.
        val left = 15000L - (System.currentTimeMillis() - view.lastTouchTime)
        delay(left.coerceIn(50L, 15000L) + 1L)
    }
}
