package app.touch

import android.graphics.PointF
import android.view.MotionEvent
import kotlinx.coroutines.CoroutineScope

/**
 * A two-finger drag on a [TvWidgetView]: finger 0 from [from1] toward [to1], finger 1 from [from2]
 * toward [to2] ([TvWidgetView.dragAlongPath]), then both lift ([TvWidgetView.sendTapGesture]).
 */
internal fun InjectGestureTask(
    view: TvWidgetView,
    from1: PointF,
    to1: PointF,
    from2: PointF,
    to2: PointF,
    duration: Float,
): suspend CoroutineScope.() -> Unit = {
    val scope: CoroutineScope = this
    val props = Array(2) { i ->
        MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER }
    }
    val coords = Array(2) { MotionEvent.PointerCoords().apply { pressure = 1f; size = 1f } }
    view.pendingRelease = true
    val downTime = view.dragAlongPath(scope, from1.x, from1.y, to1.x, to1.y, from2.x, from2.y, to2.x, to2.y, duration, props, coords)
    view.sendTapGesture(downTime, props, coords)
    view.pendingRelease = false
}
