/*
 * Continuation used when SharedPreferencesMigration.migrate suspends. It keeps the resume value
 * and the state label. When resumed, it calls migrate again with itself so the call can continue
 * from its saved label.
 */
package app.prefs;

import androidx.datastore.migrations.SharedPreferencesMigration;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public SharedPreferencesMigration callback;
    public Object result;
    public int label;

    public SuspendContinuation(
            SharedPreferencesMigration continuable,
            Continuation continuation
    ) {
        super(continuation);
        function = continuable;
    }

    public final SharedPreferencesMigration function;

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is stored here so the re-entered migrate can read it from this
        // continuation.
        this.result = result;
        // high bit flags that the call resumes from this continuation
        this.label |= Integer.MIN_VALUE;
        return function.migrate(null, this);
    }
}
