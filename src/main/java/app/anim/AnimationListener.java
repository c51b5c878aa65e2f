/*
 * Animator listener bound to one animation processor, sending every start, end, repeat and cancel
 * callback to the same check on that processor's listeners collection. Each callback first rejects
 * a null animator, then does nothing when the collection is null or empty; when it holds any
 * element, it throws the exception that DimenUtils.iteratorFailure builds from the iterator. The
 * two-argument start and end variants take the same path and ignore isReverse.
 */
package app.anim;

import android.animation.Animator;

import com.mikepenz.iconics.animation.IconicsAnimationProcessor;

import common.DimenUtils;
import util.arrays.Checks;

import java.util.Iterator;

public final class AnimationListener implements Animator.AnimatorListener {
    /**
     * Source of the listeners collection read on each callback; fixed at construction.
     */
    public final IconicsAnimationProcessor processor;

    public AnimationListener(IconicsAnimationProcessor processor) {
        this.processor = processor;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Checks.checkParameter guards the animator under the name "animation" before the
        // listeners are looked at.
        Checks.checkParameter(animator, "animation");
        Iterable iterable = this.processor.listeners;
        // A null collection means no listeners were set, so the callback returns without work.
        if (iterable != null) {
            Iterator it = iterable.iterator();
            // Only the first hasNext matters: the throw leaves the method, so no element is
            // processed here.
            if (it.hasNext()) {
                throw DimenUtils.iteratorFailure(it);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // Same path as onAnimationCancel; the remaining overloads below repeat it unchanged.
        Checks.checkParameter(animator, "animation");
        Iterable iterable = this.processor.listeners;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            if (it.hasNext()) {
                throw DimenUtils.iteratorFailure(it);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        Checks.checkParameter(animator, "animation");
        Iterable iterable = this.processor.listeners;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            if (it.hasNext()) {
                throw DimenUtils.iteratorFailure(it);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        Checks.checkParameter(animator, "animation");
        Iterable iterable = this.processor.listeners;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            if (it.hasNext()) {
                throw DimenUtils.iteratorFailure(it);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Checks.checkParameter(animator, "animation");
        Iterable iterable = this.processor.listeners;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            if (it.hasNext()) {
                throw DimenUtils.iteratorFailure(it);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        Checks.checkParameter(animator, "animation");
        Iterable iterable = this.processor.listeners;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            if (it.hasNext()) {
                throw DimenUtils.iteratorFailure(it);
            }
        }
    }
}
