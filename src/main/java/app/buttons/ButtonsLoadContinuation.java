/*
 * Resumes ButtonsFragment.loadButtons after a suspension. invokeSuspend stores the delivered
 * result, sets the highest bit of flags, and re-enters loadButtons with both int arguments set to
 * 0 and this object as the continuation.
 */
package app.buttons;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ButtonsLoadContinuation extends ContinuationImpl {
    public final ButtonsFragment fragment;
    public Object result;
    public int flags;

    public ButtonsLoadContinuation(ButtonsFragment fragment, Continuation continuation2) {
        super(continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        // The zeros are fixed here; any values a caller passed earlier are not carried into this
        // call.
        return this.fragment.loadButtons(0, 0, this);
    }

    public ButtonsFragment savedFragment;
    public int index;
    public int count;
}
