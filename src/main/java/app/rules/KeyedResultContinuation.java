package app.rules;

import java.util.Map;

/* Saved state for resuming QueryEvaluator.evaluateCached. */
public final class KeyedResultContinuation extends k4.c_2 {
    public Map values;
    public Integer key;
    public Object result;
    public int label;

    public KeyedResultContinuation(i4.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object o(Object obj) {
        // Keeps the awaited result; values and key let evaluateCached store it under the same
        // index after resuming.
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return QueryEvaluator.evaluateCached(null, null, null, null, 0, this);
    }
}
