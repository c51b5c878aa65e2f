package app.touch

import android.os.SystemClock
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A one-finger swipe on a [TvWidgetView] from (fromX, fromY) to (toX, toY): down, moves in 22 ms
 * frames over the swipe duration setting (at least 50 ms), up at the end point.
 */
internal fun TouchGestureTask(
    view: TvWidgetView,
    fromX: Float,
    fromY: Float,
    toX: Float,
    toY: Float,
): suspend CoroutineScope.() -> Unit = {
    val duration = view.config.screenDurationSwipe.coerceAtLeast(50f)
    val steps = if (duration > 66f) (duration / 22f).roundToInt() else 3
    val downTime = SystemClock.uptimeMillis()
    view.sendTouch(0, fromX, fromY, downTime, downTime)
    try {
        for (i in 1..steps) {
            delay(22)
            val f = i.toFloat() / steps
            view.sendTouch(2, fromX + (toX - fromX) * f, fromY + (toY - fromY) * f, downTime, SystemClock.uptimeMillis())
        }
    } finally {
        view.sendTouch(1, toX, toY, downTime, SystemClock.uptimeMillis())
    }
}
