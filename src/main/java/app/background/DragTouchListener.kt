/*
 * Lets the user drag an on-screen gamepad button, whose view carries its button id as a tag, or
 * tap it. The press, move and release events arrive in that order and share the press point and
 * grab offset kept in fields. A press selects the key and scrolls the optional list to it. A move
 * clamps the view inside the screen. A release either triggers the button as a tap or saves the
 * new center through the service. The press and release steps do nothing special while the service
 * has a dragTarget.
 */
package app.background

import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import app.adapters.KeyMapAdapter
import dev.talbera.meldalin.services.GamepadService

// Moves a gamepad button within the screen; a release close to the press point counts as a tap.
class DragTouchListener(val service: GamepadService, val adapter: KeyMapAdapter?, val listView: ListView?) : View.OnTouchListener {
    /**
     * Gap between the view's top-left corner and the finger's raw position at press time, so that
     * moves keep the grab point under the finger.
     */
    var offsetX = 0f
    var offsetY = 0f
    /**
     * Raw screen coordinates of the press, which the release compares against to tell a tap from a
     * drag.
     */
    var downX = 0f
    var downY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The tag must hold the button id as an Int, or this cast throws.
        val buttonId = view.getTag() as Int
        when (event.action) {
            // ACTION_DOWN.
            0 -> {
                downX = event.rawX
                downY = event.rawY
                offsetX = view.x - downX
                offsetY = view.y - downY
                if (service.dragTarget == null) {
                    if (adapter != null && listView != null) {
                        // A negative index means the adapter has no label for this id, so the list
                        // is left alone.
                        val index = adapter.labels.indexOfKey(buttonId)
                        if (index >= 0) {
                            listView.requestFocus()
                            listView.setSelection(index)
                        }
                    }
                    service.selectKey(buttonId)
                }
            }
            // ACTION_UP.
            1 -> {
                val upX = event.rawX
                val upY = event.rawY
                val totalDx = upX - downX
                val totalDy = upY - downY
                if (service.dragTarget == null) {
                    val btn = GamepadService.controllerButtons.get(buttonId)
                    if (btn != null) {
                        // A press at (100,200) and release at (105,195) gives dx 5 and dy -5,
                        // which counts as a tap. A release at (115,200) gives dx 15, which counts
                        // as a drag.
                        val isTap = Math.abs(totalDx.toDouble()) < 10.0 && Math.abs(totalDy.toDouble()) < 10.0
                        if (isTap) {
                            val hintView = service.hintView
                            hintView!!.setVisibility(8)
                            service.menuOpen = true
                            service.menuActive = true
                            service.menuLocked = false
                            service.selectedKeyId = buttonId
                            service.pressedKeyId = 0
                            service.pressButton(buttonId, btn)
                            view.performClick()
                        } else {
                            // The center is the top-left plus half the size, so x 40 with width 80
                            // gives centerX 80.
                            btn.centerX = view.x + (view.width / 2.0f)
                            btn.centerY = view.y + (view.height / 2.0f)
                            service.updateButtonPosition(service.dragSource,buttonId, btn)
                        }
                    }
                }
            }
            // ACTION_MOVE.
            2 -> {
                var viewX = event.rawX + offsetX
                var viewY = event.rawY + offsetY
                // With screenWidth 1080 and width 80, maxX is 1000. A raw x of 1050 with offset
                // -20 gives 1030, which is clamped to 1000.
                val maxX = service.screenWidth - view.width
                val maxY = service.screenHeight - view.height
                if (viewX < 0f) viewX = 0f
                val validX = if (viewX > maxX) maxX.toFloat() else viewX
                if (viewY < 0f) viewY = 0f
                val validY = if (viewY > maxY) maxY.toFloat() else viewY
                view.x = validX
                view.y = validY
            }
            else -> return false
        }
        // Returning true keeps later events of the gesture coming; unhandled actions return false.
        return true
    }
}
