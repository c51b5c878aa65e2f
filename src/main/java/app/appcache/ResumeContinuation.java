/*
 * Continuation state for VariableDialogs.loadLocalVariableNames: on resumption it stores the
 * result, sets the top bit of label, and calls that method again with null arguments and this
 * object.
 */
package app.appcache;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final VariableDialogs this$0;

    public ResumeContinuation(VariableDialogs variableDialogs, Continuation continuation) {
        super(continuation);
        this.this$0 = variableDialogs;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadLocalVariableNames(null, null, this);
    }

}
