package app.rules;

import java.util.List;

/* Saved state for resuming QueryEvaluator.evaluateAnd. */
public final class ListContinuation extends k4.c_2 {
    /**
     * ResultRef, index and size keep evaluateAnd's loop position and partial outcome so that it
     * can resume partway through.
     */
    public t4.t_2 resultRef;
    public List items;
    public s4.p_2 predicate;
    public boolean flag;
    public int index;
    public int size;
    public Object result;
    public int label;

    public ListContinuation(i4.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Static call; the real arguments come from this object's fields rather than the null
        // placeholders.
        return QueryEvaluator.evaluateAnd(null, null, null, false, this);
    }
}
