/*
 * Turns a vertical touch drag on a row of the action list into repeated D-pad up/down moves on the
 * adapter, so dragging reorders through the same path as key presses. A drag can begin only when
 * the adapter has both reorderEnabled and dragEnabled set and the touched row is inside the
 * if-block range, or is the default row while no if-block exists. ACTION_DOWN records the row and
 * start point, ACTION_MOVE converts distance into row-height steps, and ACTION_UP or ACTION_CANCEL
 * clears the state and reports the resulting item list to the adapter's listener. onTouchEvent
 * forwards to onInterceptTouchEvent, so events after interception run through the same code.
 */
package app.adapters

import android.view.KeyEvent
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.model.Action as ActionModel
import kotlin.math.abs

@Suppress("UNCHECKED_CAST")
class ActionTouchListener(
    private val recyclerView: RecyclerView,
    private val menu: ActionModelAdapter
) : RecyclerView.OnItemTouchListener {

    /**
     * Y of the initial press, used only to detect when the finger has moved past the 8px drag
     * threshold.
     */
    private var startY = 0f

    /**
     * Y where the last whole step was counted; the movement left over after a step stays relative
     * to it.
     */
    private var anchorY = 0f

    private var isScrolling = false

    private var pressedHolder: ActionHolder? = null

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        onInterceptTouchEvent(view, event)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
    }

    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!menu.reorderEnabled || !menu.dragEnabled) return false

                val child = view.findChildViewUnder(event.x, event.y) ?: return false
                val holder = view.getChildViewHolder(child) as? ActionHolder ?: return false
                val pos = holder.adapterPosition

                // Both bounds are inclusive, and -1 in ifBlockStart means there is no if-block.
                val inIfBlock = menu.ifBlockStart != -1 &&
                        pos <= menu.ifBlockEnd &&
                        menu.ifBlockStart <= pos

                val isDefaultAction = pos == menu.defaultPosition &&
                        menu.ifBlockStart == -1

                if (!inIfBlock && !isDefaultAction) return false

                startY = event.y
                anchorY = event.y
                isScrolling = false
                pressedHolder = holder
                // Returns false so the press still reaches the row's own click handling until a
                // drag is detected.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                if (pressedHolder == null) return false

                val delta = event.y - startY

                // Scrolling starts once the finger moves more than 8px from the press. The anchor
                // is reset here so that first 8px is not counted as a step.
                if (!isScrolling && abs(delta) > 8f) {
                    isScrolling = true
                    anchorY = event.y
                }

                if (isScrolling) {
                    val firstChild = recyclerView.getChildAt(0)
                    // Step height is the first visible child's height, or 100 if no child exists,
                    // raised to at least 50.
                    var itemH = firstChild?.height?.toFloat() ?: 100f
                    if (itemH < 50) itemH = 50f

                    val stepPx = itemH * 1.0f
                    val deltaFromAnchor = event.y - anchorY

                    if (abs(deltaFromAnchor) >= stepPx) {
                        // Example: itemH 120 and deltaFromAnchor 250 give 2 DPAD_DOWN moves. The
                        // anchor then advances by 240, and the remaining 10px carries into the
                        // next event.
                        val moves = (abs(deltaFromAnchor) / stepPx).toInt()
                        val keyCode = if (deltaFromAnchor > 0) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP
                        for (i in 0 until moves) {
                            menu.handleKeyMove(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                        }
                        anchorY += moves * stepPx * (if (deltaFromAnchor > 0) 1 else -1)
                    }
                }
                // Returning true once scrolling makes RecyclerView intercept the gesture, so the
                // list itself does not scroll.
                return isScrolling
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val holder = pressedHolder
                val wasScrolling = isScrolling
                isScrolling = false
                pressedHolder = null
                if (holder == null) return false

                if (wasScrolling) {
                    // The new order is reported only if the gesture became a drag; a plain tap
                    // reports nothing.
                    val finalList = menu.items as ArrayList<ActionModel?>
                    menu.listener.onActionsChanged(finalList)
                }
                return wasScrolling
            }

            else -> return false
        }
    }
}
