package app.meldalin.constraints;

import continuation.Continuation2;
import core.Unit;
import coroutines.CoroutineScope;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;

/**
 * Coroutine body that flushes pending state of the logcat view model.
 */
public final class ClearCacheCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final LogcatTriggerViewModel model;

    public ClearCacheCoroutine(LogcatTriggerViewModel logcatTriggerViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.model = logcatTriggerViewModel;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ClearCacheCoroutine(this.model, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once with Unit; it contains no suspension point.
        ClearCacheCoroutine clearCacheCoroutine = (ClearCacheCoroutine) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        clearCacheCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure passed in as the resume value before doing work.
        android.support.v4.media.session.a_2.Q(obj);
        LogcatTriggerViewModel.flushPending(this.model);
        return Unit.INSTANCE;
    }
}
