/*
 * Saved state for MacroRunner.runTextAction, keeping the runner, an object and a StateCache across
 * suspension.
 */
package dev.talbera.meldalin.util;

import app.rules.StateCache;

public final class FlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MacroRunner L$0;
    public Object L$1;
    public StateCache L$2;
    public Object result;
    public int label;
    public final MacroRunner this$0;

    public FlowContinuation(final MacroRunner $receiver, final kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label over the saved step, then re-enters runTextAction with this
        // object and null arguments, whose values live in the fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runTextAction(null, null, this);
    }
}
