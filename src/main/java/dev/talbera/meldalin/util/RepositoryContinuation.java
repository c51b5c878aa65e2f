/*
 * Holds suspended state for MacroRunner.storeVariable, with a StateCache in L$0 and an
 * ActionConfig in L$1. It re-enters that method on resume with this object as the continuation.
 */
package dev.talbera.meldalin.util;

import app.config.ActionConfig;
import app.rules.StateCache;

public final class RepositoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StateCache L$0;
    public ActionConfig L$1;
    public Object result;
    public int label;
    public final MacroRunner this$0;

    public RepositoryContinuation(MacroRunner producePowerConnectionIntent, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = producePowerConnectionIntent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption while the low bits keep the state number.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.storeVariable(null, null, this);
    }
}
