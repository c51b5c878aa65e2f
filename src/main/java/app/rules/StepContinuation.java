package app.rules;

/* Saved state for resuming StepExecutor.execute. */
public final class StepContinuation extends k4.c_2 {
    public Object result;
    public int label;
    public final StepExecutor executor;

    public StepContinuation(StepExecutor stepExecutor, k4.c_2 completion) {
        super(completion);
        this.executor = stepExecutor;
    }

    @Override
    public final Object o(Object obj) {
        // Keeps the value from the awaited call; the executor field routes the resume back to the
        // same instance.
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Null arguments are ignored on resumption; the saved state in this continuation takes
        // their place.
        return this.executor.execute(null, null, null, this);
    }
}
