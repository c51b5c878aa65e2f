/*
 * Resumes ButtonsFragment.applyAction after a suspension. When a result arrives, invokeSuspend
 * stores it in value, marks index, and calls applyAction again with a null first argument and this
 * object as the continuation. The remaining public fields are plain slots with no logic in this
 * class.
 */
package app.buttons;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import app.entity.ActionEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ButtonsApplyContinuation extends ContinuationImpl {
    public final ButtonsFragment fragment;
    public Object value;
    public int index;

    public ButtonsApplyContinuation(ButtonsFragment fragment, Continuation continuation2) {
        super(continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Only the highest bit is set with OR, so any lower bits already held in index are kept.
        this.index |= Integer.MIN_VALUE;
        return this.fragment.applyAction(null, this);
    }

    public Object first;
    public Object second;
    public Object third;
    public int step;

    public ButtonsFragment savedFragment;
    public ActionEntity button;
    public String label;
}
