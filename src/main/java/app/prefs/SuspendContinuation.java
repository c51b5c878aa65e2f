package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public PrefsMigration callback;
    public Object result;
    public int label;

    public SuspendContinuation(
            PrefsMigration continuable,
            Continuation continuation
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
