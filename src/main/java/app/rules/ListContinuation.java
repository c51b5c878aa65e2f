package app.rules;

import java.util.List;

/* Saved state for resuming QueryEvaluator.evaluateAnd. */
public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * ResultRef, index and size keep evaluateAnd's loop position and partial outcome so that it
     * can resume partway through.
     */
    public kotlin.jvm.internal.Ref.IntRef resultRef;
    public List items;
    public kotlin.jvm.functions.Function2 predicate;
    public boolean flag;
    public int index;
    public int size;
    public Object result;
    public int label;

    public ListContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Static call; the real arguments come from this object's fields rather than the null
        // placeholders.
        return QueryEvaluator.evaluateAnd(null, null, null, false, this);
    }
}
