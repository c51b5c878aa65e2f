/*
 * Continuation frame whose resume step passes its result to a_2.Q and returns it unchanged. Its
 * coroutine context is given explicitly instead of being taken from the completion.
 */
package coroutines.identity;

import kotlin.coroutines.CoroutineContext;

public final class IdentityContextCoroutine extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public IdentityContextCoroutine(kotlin.coroutines.Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        return obj;
    }
}
