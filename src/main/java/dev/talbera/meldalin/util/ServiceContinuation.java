/*
 * Holds suspended state for MacroRunner.runMacro in the slots L$0 to L$5 plus the int I$0, and
 * re-enters runMacro on resume with this object as the continuation.
 */
package dev.talbera.meldalin.util;

import java.util.List;

import app.rules.StateCache;

public final class ServiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MacroRunner L$0;
    public String L$1;
    public StateCache L$2;
    public Object L$3;
    public Object L$4;
    public List L$5;
    public int I$0;
    public Object result;
    public int label;
    public final MacroRunner this$0;

    public ServiceContinuation(MacroRunner checkOpenGLSupport, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = checkOpenGLSupport;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // result keeps the resumed value on this object, and the sign bit marks the call as a
        // resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runMacro(null, null, this);
    }
}
