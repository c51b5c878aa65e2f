package dev.talbera.meldalin.ui.recents;

import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.State;

import P.k_2;

import kotlin.math.MathKt;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list that scales each child down by its distance from the centre, then translates
 * children to close the gaps left by shrinking.
 */
public final class ProminentLayoutManager extends LinearLayoutManager {

    public final float falloffFactor = 1.5f;
    public final float shrinkFactor = 0.5f;

    public ProminentLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    @Override
    public final int getExtraLayoutSpace(State state) {
        // Width enlarged by the maximum shrink of the items
        float increasedWidthFactor = 1 - shrinkFactor;
        // With shrinkFactor 0.5 the divisor is 0.5, so the result is twice A.
        return MathKt.roundToInt(getWidth() / increasedWidthFactor);
    }

    @Override
    public final void onLayoutCompleted(State state) {
        // Runs after the superclass has placed the children, so it reads their final left and
        // right edges.
        super.onLayoutCompleted(state);
        applyCoverflowEffect();
    }

    @Override
    public final int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Vertical scrolling leaves scale and translation untouched.
        if (getOrientation() == RecyclerView.VERTICAL) return scrolled;
        applyCoverflowEffect();
        return scrolled;
    }

    public final void applyCoverflowEffect() {
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float centerX = getWidth() / 2f;  // Horizontal center of the layout (A = width)
        float maxDistance = (getWidth() / 2f) * falloffFactor;  // Distance at which the effect reaches its maximum

        int childCount = getChildCount();
        float totalTranslation = 0f; // Keep track of gaps

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) continue;

            float childCenterX = 0f;
            float distanceFromCenter = 0f;

            // With a single child the distance stays 0, so that child keeps scale 1 and direction
            // 1.
            if (getChildCount() > 1) {
                childCenterX = (child.getLeft() + child.getRight()) / 2f;
                distanceFromCenter = Math.abs(childCenterX - centerX);
            }

            // Normalize distance (0 = center, 1 = edge)
            float norm = Math.min(distanceFromCenter / maxDistance, 1f);

            // Apply scale effect
            float scale = 1f - shrinkFactor * norm;
            // Example: width 1000 gives maxDistance 750. A child centred at 200 is 300 away, so
            // norm is 0.4 and scale is 0.8.
            child.setScaleX(scale);
            child.setScaleY(scale);

            // Compute movement direction based on screen position
            int direction = 1;
            if (getChildCount() > 1) direction = childCenterX > centerX ? -1 : 1;
            // Right to left, the children run from the right edge: the shift is worked out mirrored
            // and mirrored back when it is applied.
            if (isRtl) direction = -direction;

            // Adjust translation to remove gaps
            float shiftX = (1 - scale) * (direction * child.getWidth()) / 2f;
            k_2.k(new Object[0]);
            // Adds the shift carried over from the previous child.
            child.setTranslationX(isRtl ? -(totalTranslation + shiftX) : totalTranslation + shiftX);

            // Update totalTranslation to avoid gaps
            if (shiftX > 0 && i >= 1) {
                if (isRtl) {
                    View previous = getChildAt(i - 1);
                    t4.k_2.c(previous);
                    previous.setTranslationX(previous.getTranslationX() - shiftX * 2);
                } else {
                    View previous = getChildAt(i - 1);
                    t4.k_2.c(previous);
                    previous.setTranslationX(previous.getTranslationX() + shiftX * 2);
                }
                totalTranslation = 0f;
            } else if (shiftX < 0) {
                totalTranslation = shiftX * 2f; // Carry the shift over to the next item
            } else {
                totalTranslation = 0f; // No shift to carry over
            }
        }
    }

}
