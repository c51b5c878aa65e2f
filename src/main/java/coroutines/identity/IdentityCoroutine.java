/*
 * Continuation frame like the context-taking variant, but its context comes from the completion
 * continuation. Resuming it calls a_2.Q on the result and returns that result unchanged.
 */
package coroutines.identity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IdentityCoroutine extends ContinuationImpl {
    public IdentityCoroutine(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        return obj;
    }
}
