/*
 * Holds resume state for StyleHolder.runCoroutine, keeping the task to re-enter with.
 */
package dev.talbera.meldalin.util;

import app.core.StyleHolder;

public final class InvokeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final StyleHolder task;
    public StyleHolder savedTask;
    public Object result;
    public int flags;

    public InvokeContinuation(StyleHolder task, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower bits of flags unchanged before runCoroutine is
        // re-entered with this object.
        this.flags |= Integer.MIN_VALUE;
        return StyleHolder.runCoroutine(this.task, null, this);
    }
}
