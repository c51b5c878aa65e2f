package app.tasks2

import app.parcel.assets.MotionEvent2
import app.server.InputServer
import kotlinx.coroutines.delay

private suspend fun AnimateOffset(
    startX: Float,
    startY: Float,
    target: MotionEvent2,
) {
    // Waits 200 ms before computing the offset from the start point.
    delay(200)
    val offset = InputServer.getInstance().computeGravityOffset(
        startX,
        startY,
        target.context
    )
    // The offset's first value goes into y and its second into z, then the touch is dispatched.
    target.y = offset.first
    target.z = offset.second
    InputServer.dispatchTouch(target)
}
