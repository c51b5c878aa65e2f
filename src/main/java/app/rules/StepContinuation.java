package app.rules;

/* Saved state for resuming StepExecutor.execute. */
public final class StepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final StepExecutor executor;

    public StepContinuation(StepExecutor stepExecutor, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.executor = stepExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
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
