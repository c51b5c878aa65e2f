/*
 * Keeps evaluateOr's items, Function2 predicate, IntRef, flag and an index and size over items
 * while it is suspended; invokeSuspend saves the delivered value and calls evaluateOr again on the
 * evaluator given to the constructor.
 */
package app.rules;

import java.util.List;

/* Saved state for resuming QueryEvaluator.evaluateOr. */
public final class ListEvaluationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List items;
    public kotlin.jvm.functions.Function2 predicate;
    /**
     * An IntRef wraps a mutable int, so a value written through it survives the suspension.
     */
    public kotlin.jvm.internal.Ref.IntRef resultRef;
    public boolean flag;
    public int index;
    public int size;
    public Object result;
    public int label;
    public final QueryEvaluator evaluator;

    public ListEvaluationContinuation(QueryEvaluator queryEvaluator, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.evaluator = queryEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.evaluator.evaluateOr(null, null, 0, false, this);
    }
}
