package app.touch

import android.os.SystemClock
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope

/**
 * One edge swipe on a [TvWidgetView]: presses at (x, y), glides about 200 px toward (toX, toY)
 * (see [TvWidgetView.glideTouch]) and lifts where the glide ended.
 */
internal fun GlideToTask(
    view: TvWidgetView,
    x: Float,
    y: Float,
    toX: Float,
    toY: Float,
): suspend CoroutineScope.() -> Unit = {
    val downTime = SystemClock.uptimeMillis()
    view.animating = true
    try {
        view.sendTouch(0, x, y, downTime, downTime)
        view.glideTouch(x, y, toX, toY, downTime) { false }
    } finally {
        // glideTouch stops once about 200 px are covered along the direction.
        val length = hypot((toX - x).toDouble(), (toY - y).toDouble()).toFloat()
        val endX = if (length > 0f) x + (toX - x) / length * 200f else x
        val endY = if (length > 0f) y + (toY - y) / length * 200f else y
        view.sendTouch(1, endX, endY, downTime, SystemClock.uptimeMillis())
        view.animating = false
        view.dragging = false
    }
}
