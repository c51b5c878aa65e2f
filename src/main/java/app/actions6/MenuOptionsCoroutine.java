/*
 * Saves the state of ProgressTask.refreshMenuChannel while it is suspended, including a boolean
 * reference, the fragment and the task it works on.
 */
package app.actions6;

import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.internal.Ref;

public final class MenuOptionsCoroutine extends ContinuationImpl {
    public Object result;
    public int label;

    public Ref.BooleanRef callback;

    public MenuOptionsFragment fragment;

    public ProgressTask state;

    public final ProgressTask owner;

    public MenuOptionsCoroutine(ProgressTask owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and then calls refreshMenuChannel again with this object as
        // its only argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshMenuChannel(this);
    }
}
