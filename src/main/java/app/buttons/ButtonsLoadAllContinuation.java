/*
 * Resumes ButtonsFragment.loadAllButtons after a suspension. invokeSuspend records the delivered
 * result in value, sets the highest bit of flags, and calls loadAllButtons again with this object.
 * The other fields are plain storage.
 */
package app.buttons;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;

public final class ButtonsLoadAllContinuation extends ContinuationImpl {
    public final ButtonsFragment fragment;
    public Object value;
    public int flags;

    public ButtonsLoadAllContinuation(ButtonsFragment fragment, Continuation continuation2) {
        super(continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // OR keeps any lower bits already stored in flags.
        this.flags |= Integer.MIN_VALUE;
        return this.fragment.loadAllButtons(this);
    }

    public ButtonsFragment savedFragment;
    public Object first;
    public Object second;
    public Object third;
    public Collection items;
}
