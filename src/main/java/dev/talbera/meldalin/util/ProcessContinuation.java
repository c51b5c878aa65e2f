/*
 * Holds suspended state for QuickActionUtils.getPidOfProcess, with the Connection in L$0, and
 * re-enters that method on resume with this object as the continuation.
 */
package dev.talbera.meldalin.util;

import app.background.Connection;

public final class ProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Connection L$0;
    public Object result;
    public int label;
    public final QuickActionUtils this$0;

    public ProcessContinuation(QuickActionUtils talkbackPackageFor, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = talkbackPackageFor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption while the low bits keep the state number.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getPidOfProcess(null, null, this);
    }
}
