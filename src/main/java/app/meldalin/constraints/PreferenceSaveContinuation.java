/*
 * Coroutine body run for each new string value. create stores the value, and invoke runs
 * invokeSuspend at once. The body passes that value and the view model's current selectedLabel to
 * host.updateButton and finishes without suspending.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreferenceSaveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create; invokeSuspend reads it as a String.
     */
    public Object value;
    public final LogcatFragment host;

    public PreferenceSaveContinuation(LogcatFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        PreferenceSaveContinuation continuation = (PreferenceSaveContinuation) create(str, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreferenceSaveContinuation continuation2 = new PreferenceSaveContinuation(host, continuation);
        continuation2.value = obj;
        return continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        String str = (String) value;
        LogcatFragment host = this.host;
        // selectedLabel is read at call time, not captured with the value, so the button pairs the
        // new value with whatever label is current.
        host.updateButton(str, (String) host.getViewModel().selectedLabel.getValue());
        return Unit.INSTANCE;
    }
}
