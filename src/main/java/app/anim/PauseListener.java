/*
 * Pause listener tied to one animation processor; pause and resume take the same path. Each
 * rejects a null animator, returns when the processor's pauseListeners collection is null or
 * empty, and otherwise throws the exception DimenUtils.iteratorFailure builds from that
 * collection's iterator.
 */
package app.anim;

import android.animation.Animator;

import com.mikepenz.iconics.animation.IconicsAnimationProcessor;

import common.DimenUtils;
import util.arrays.Checks;

import java.util.Iterator;

public final class PauseListener implements Animator.AnimatorPauseListener {
    public final IconicsAnimationProcessor processor;

    public PauseListener(IconicsAnimationProcessor processor) {
        this.processor = processor;
    }

    @Override // android.animation.Animator.AnimatorPauseListener
    public final void onAnimationPause(Animator animator) {
        Checks.checkParameter(animator, "animation");
        Iterable iterable = this.processor.pauseListeners;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            // The throw ends the method at the first element, so none is handled here.
            if (it.hasNext()) {
                throw DimenUtils.iteratorFailure(it);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorPauseListener
    public final void onAnimationResume(Animator animator) {
        Checks.checkParameter(animator, "animation");
        Iterable iterable = this.processor.pauseListeners;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            if (it.hasNext()) {
                throw DimenUtils.iteratorFailure(it);
            }
        }
    }
}
