/*
 * Holds evaluateRules' current element, Function2 predicate, map of values, item list and an index
 * and size over that list while the method is suspended. invokeSuspend keeps the delivered value
 * in result and re-enters evaluateRules with this object.
 */
package app.rules;

import java.util.List;
import java.util.Map;

/* Saved state for resuming QueryEvaluator.evaluateRules. */
public final class MapEvaluationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object current;
    public kotlin.jvm.functions.Function2 predicate;
    public Map values;
    public List items;
    public int index;
    public int size;
    public Object result;
    public int label;
    /**
     * Final and set once, so each resumption goes to the same evaluator.
     */
    public final QueryEvaluator evaluator;

    public MapEvaluationContinuation(QueryEvaluator queryEvaluator, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.evaluator = queryEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.evaluator.evaluateRules(null, null, null, this);
    }
}
