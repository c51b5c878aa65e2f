/*
 * Holds suspended state for MacroRunner.dispatchAction, including two Action slots, and re-enters
 * that method on resume with this object as the continuation.
 */
package dev.talbera.meldalin.util;

import app.model.Action;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Action L$2;
    public Action L$3;
    public Object result;
    public int label;
    public final MacroRunner this$0;

    public UpdateContinuation(MacroRunner jsonUtilizer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = jsonUtilizer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption while the low bits keep the state number.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.dispatchAction(null, null, this);
    }
}
