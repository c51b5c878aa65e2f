/*
 * Continuation for a suspending executeAction call: on resumption it records the result, sets the
 * sign bit of label and calls executeAction again, passing itself and two nulls.
 */
package app.config.ui;

import app.actions3.ActionHelper;
import app.coroutines.Continuation;

public final class SuspendingCallContinuation extends Continuation
{
    public final ActionHelper callee;
    public int label;
    public Object result;

    public SuspendingCallContinuation(ActionHelper callee, Continuation continuation)
    {
        super(continuation);
        this.callee = callee;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the low bits of label
        // intact.
        this.label |= Integer.MIN_VALUE;
        return callee.executeAction(null, null, this);
    }
}
