package dev.talbera.meldalin.util;

import app.core.StyleHolder;
import functions.SuspendFunction2;

/**
 * Coroutine body that passes the holder's current payload to handle. It pairs with
 * SuspendArrayCopy, which fills payload from execute.
 */
public final class RefreshContinuation extends coroutines.SuspendLambdaBase implements SuspendFunction2 {
    public final StyleHolder holder;

    public RefreshContinuation(StyleHolder styleHolder, continuation.Continuation2 completion) {
        super(2, completion);
        this.holder = styleHolder;
    }

    @Override
    public final Object invoke2(Object scope, Object completion) {
        scopes.CoroutineScope coroutineScope = (scopes.CoroutineScope) scope;
        RefreshContinuation continuation = (RefreshContinuation) create((continuation.Continuation2) completion, coroutineScope);
        base.Unit unit = base.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final continuation.Continuation2 create(continuation.Continuation2 completion, Object scope) {
        return new RefreshContinuation(this.holder, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        StyleHolder adapter = this.holder;
        // payload is read when this runs, not when it is created, so it must run after the execute
        // step has stored its result.
        adapter.handle(adapter.payload);
        return base.Unit.INSTANCE;
    }
}
