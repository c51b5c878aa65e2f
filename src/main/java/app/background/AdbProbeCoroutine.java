/*
 * Coroutine body that takes a Boolean and returns its negation. invoke goes through create, which
 * builds a new instance holding the flag in enabled, then runs invokeSuspend on that instance
 * rather than on the receiver.
 */
package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdbProbeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public boolean enabled;

    public AdbProbeCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Boolean flag = (Boolean) value;
        return ((AdbProbeCoroutine) create(flag, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AdbProbeCoroutine coroutine = new AdbProbeCoroutine(2, completion);
        // A non-Boolean value fails here with ClassCastException, and a null one with
        // NullPointerException on unboxing.
        coroutine.enabled = (Boolean) value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        return !enabled;
    }
}
