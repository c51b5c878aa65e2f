/*
 * Coroutine body that turns Bluetooth off through TvActionUtils.disableBluetooth, passing the
 * owning BackgroundWorkerFragment's bluetoothAdapter and context.
 */
package app.actions5;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dev.talbera.meldalin.util.TvActionUtils;
import kotlin.jvm.functions.Function2;

public final class ResetCacheContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackgroundWorkerFragment owner;

    public ResetCacheContinuation(BackgroundWorkerFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Builds a fresh instance through create and runs its body at once, ignoring any
        // suspension result and returning Unit.
        ResetCacheContinuation task = (ResetCacheContinuation) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetCacheContinuation(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BackgroundWorkerFragment backgroundWorkerFragment = this.owner;
        // getContext, unlike requireContext, yields null instead of throwing when the fragment is
        // detached, and that null is passed on as is.
        TvActionUtils.disableBluetooth(backgroundWorkerFragment.bluetoothAdapter, backgroundWorkerFragment.getContext());
        return Unit.INSTANCE;
    }
}
