package app.prefs;

import coroutines.ContinuationBase;

public final class SuspendContinuation extends ContinuationBase {

    public PrefsMigration callback;
    public Object result;
    public int label;

    public SuspendContinuation(
            PrefsMigration continuable,
            ContinuationBase continuation
    ) {
        super(continuation);
        function = continuable;
    }

    public final PrefsMigration function;

    /**
     * Stores the resumed value and re-enters migrate with this continuation so it can pick up at
     * the saved label.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit flags that the call resumes from this continuation
        this.label |= Integer.MIN_VALUE;
        return function.migrate(null, this);
    }
}
