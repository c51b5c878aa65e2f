package app.rules;

/* Saved state for resuming QueryEvaluator.evaluateCondition. */
public final class ConditionContinuation extends k4.c_2 {
    public Object result;
    public int label;
    public final QueryEvaluator evaluator;

    public ConditionContinuation(QueryEvaluator queryEvaluator, k4.c_2 completion) {
        super(completion);
        this.evaluator = queryEvaluator;
    }

    @Override
    public final Object o(Object obj) {
        // Keeps the value handed back by the awaited call so the resumed method can read it.
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are not used on resumption; the saved state in this object stands in
        // for them.
        return this.evaluator.evaluateCondition(null, null, this);
    }
}
