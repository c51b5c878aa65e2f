/*
 * Stores compareValues' operator, operand, Function2 resolver and boolean flag while it is
 * suspended, and calls compareValues again with this object once a value is delivered.
 */
package app.rules;

import app.config.ComparisonOperator;

/* Saved state for resuming QueryEvaluator.compareValues. */
public final class EvaluateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ComparisonOperator operator;
    public String operand;
    /**
     * This field named resolver is a Function2 kept for compareValues; it is separate from the
     * final evaluator field, which picks the instance to re-enter.
     */
    public kotlin.jvm.functions.Function2 resolver;
    public boolean flag;
    public Object result;
    public int label;
    public final QueryEvaluator evaluator;

    public EvaluateContinuation(QueryEvaluator queryEvaluator, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.evaluator = queryEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.evaluator.compareValues(null, null, null, false, null, this);
    }
}
