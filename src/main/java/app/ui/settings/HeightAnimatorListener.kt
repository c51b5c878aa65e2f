/*
 * Sets a LinearLayout's height to each Int frame of a ValueAnimator and requests layout; mode 0
 * only resizes, while any other mode also collapses the view.
 */
package app.ui.settings

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

class HeightAnimatorListener(
    private val view: LinearLayout,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val value = animator.animatedValue as Int
                view.layoutParams.height = value
                view.requestLayout()
            }
            else -> {
                val value = animator.animatedValue as Int
                view.layoutParams.height = value
                view.requestLayout()
                // The view is hidden only when a frame is exactly 0, so a collapsing animation
                // must end at 0 for the view to become GONE.
                if (value == 0) view.visibility = View.GONE
            }
        }
    }
}
