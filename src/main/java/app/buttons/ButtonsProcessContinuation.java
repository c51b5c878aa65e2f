/*
 * Resumes ButtonsFragment.processAction after a suspension. invokeSuspend saves the delivered
 * result, sets the highest bit of continuationFlags, and calls processAction again with a null
 * first argument and this continuation. The payload, array, name and index fields are plain
 * storage with no logic here.
 */
package app.buttons;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import app.entity.ActionEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;

public final class ButtonsProcessContinuation extends ContinuationImpl {
    public final ButtonsFragment fragment;
    public Object result;
    public int continuationFlags;

    public ButtonsProcessContinuation(ButtonsFragment fragment, Continuation continuation2) {
        super(continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR sets only the top bit, so lower bits of continuationFlags stay as they were.
        this.continuationFlags |= Integer.MIN_VALUE;
        return this.fragment.processAction(null, this);
    }

    public Serializable payload;
    public Object[] args;
    public String name;
    public Object[] values;
    public int firstIndex;
    public int count;

    public ButtonsFragment savedFragment;
    public ActionEntity button;
    public String label;
}
