package app.rules;

/* Saved state for resuming QueryEvaluator.evaluateCondition. */
public final class ConditionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final QueryEvaluator evaluator;

    public ConditionContinuation(QueryEvaluator queryEvaluator, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.evaluator = queryEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value handed back by the awaited call so the resumed method can read it.
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are not used on resumption; the saved state in this object stands in
        // for them.
        return this.evaluator.parseQuery(null, null, this);
    }
}
