package listeners;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * An animator update listener whose kind says what it does with target. Kind 3: target is a
 * Drawable (ShimmerDrawable) that is redrawn on every animation frame.
 */
public final class IndexedCallback implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 3:
                ((Drawable) this.target).invalidateSelf();
                return;
            default:
                return;
        }
    }
}
