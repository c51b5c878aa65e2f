package app.rules;

import java.util.List;

/* Saved state for resuming QueryEvaluator.evaluateTerm. */
public final class ItemsContinuation extends k4.c_2 {
    public boolean flag;
    public t4.t_2 resultRef;
    public List items;
    public Object result;
    public int label;

    /**
     * Has no evaluator field because evaluateTerm is static, so every resume call goes through the
     * class.
     */
    public ItemsContinuation(i4.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders; the saved items and resultRef carry the state
        // across the suspension.
        return QueryEvaluator.evaluateTerm(null, null, null, false, this);
    }
}
