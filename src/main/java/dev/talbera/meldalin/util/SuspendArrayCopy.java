package dev.talbera.meldalin.util;

import app.core.StyleHolder;
import functions.SuspendFunction2;

import java.util.Arrays;

/**
 * Runs the holder's execute step in a coroutine and stores its return value in the holder's
 * payload field, where RefreshContinuation later reads it.
 */
public final class SuspendArrayCopy extends coroutines.SuspendLambdaBase implements SuspendFunction2 {
    public final StyleHolder holder;
    public final Object[] args;

    public SuspendArrayCopy(StyleHolder styleHolder, Object[] objects, continuation.Continuation2 completion) {
        super(2, completion);
        this.holder = styleHolder;
        this.args = objects;
    }

    @Override
    public final Object invoke2(Object scope, Object completion) {
        scopes.CoroutineScope coroutineScope = (scopes.CoroutineScope) scope;
        SuspendArrayCopy copy = (SuspendArrayCopy) create((continuation.Continuation2) completion, coroutineScope);
        base.Unit unit = base.Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final continuation.Continuation2 create(continuation.Continuation2 completion, Object scope) {
        return new SuspendArrayCopy(this.holder, this.args, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        StyleHolder adapter = this.holder;
        Object[] in = this.args;
        // execute gets a copy of the captured array, so any change it makes does not reach the
        // array passed to the constructor.
        adapter.payload = adapter.execute(Arrays.copyOf(in, in.length));
        return base.Unit.INSTANCE;
    }
}
