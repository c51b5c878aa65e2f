package app.actions5;

import async.CoroutineScope;
import continuations.Continuation2;
import core.Unit;
import coroutines.SuspendLambdaBase;
import dev.talbera.meldalin.util.TvActionUtils;
import functions.SuspendFunction2;

/**
 * Coroutine body that turns off Bluetooth through the owner's adapter; create copies only the
 * owner, so each run starts fresh.
 */
public final class ResetCacheContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final BackgroundWorkerFragment owner;

    public ResetCacheContinuation(BackgroundWorkerFragment owner, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResetCacheContinuation task = (ResetCacheContinuation) create((Continuation2) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // invoke runs the body synchronously on a fresh instance and always returns Unit; nothing
        // suspends.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new ResetCacheContinuation(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BackgroundWorkerFragment backgroundWorkerFragment = this.owner;
        // getContext can be null once the fragment is detached.
        TvActionUtils.disableBluetooth(backgroundWorkerFragment.bluetoothAdapter, backgroundWorkerFragment.getContext());
        return Unit.INSTANCE;
    }
}
