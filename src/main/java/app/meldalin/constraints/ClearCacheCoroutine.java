/*
 * Runs LogcatTriggerViewModel.flushPendingLines for the model it was built with. create makes a
 * fresh instance bound to a new continuation that carries the same model. invoke runs the body
 * straight away, with no suspension point, and returns Unit. Each launch therefore performs
 * exactly one flush.
 */
package app.meldalin.constraints;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogcatTriggerViewModel model;

    public ClearCacheCoroutine(LogcatTriggerViewModel logcatTriggerViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.model = logcatTriggerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ClearCacheCoroutine(this.model, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearCacheCoroutine clearCacheCoroutine = (ClearCacheCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearCacheCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // flushPendingLines is static and receives the model explicitly.
        LogcatTriggerViewModel.flushPendingLines(this.model);
        return Unit.INSTANCE;
    }
}
