package app.tasks2

import app.parcel.assets.MotionEvent2
import app.server.InputServer
import app.text.DelayHolder
import kotlinx.coroutines.delay

private suspend fun DelayedRefresh(
    delayHolder: DelayHolder,
    target: MotionEvent2,
) {
    // Waits the holder's delay before dispatching, so a later holder value does not apply to this
    // call.
    delay(delayHolder.delayMs)
    InputServer.dispatchTouch(target)
}
