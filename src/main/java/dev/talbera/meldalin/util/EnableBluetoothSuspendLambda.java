/*
 * Coroutine body that passes the Bluetooth enable shell command to QuickActionUtils.drainShell
 * with the captured Context, then completes with Unit.
 */
package dev.talbera.meldalin.util;

import android.content.Context;

public final class EnableBluetoothSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;

    public EnableBluetoothSuspendLambda(final Context $context, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$context = $context;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        // create builds a fresh instance bound to the caller's continuation and its body runs
        // directly; invoke discards what invokeSuspend returns and always returns Unit.
        EnableBluetoothSuspendLambda lambda = (EnableBluetoothSuspendLambda) create(scope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation completion) {
        // The scope value is ignored; only the captured Context moves to the new instance.
        return new EnableBluetoothSuspendLambda(this.$context, completion);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        android.support.v4.media.session.a_2.Q(o);
        // Runs without suspending, so the whole command hand-off happens in one step on the
        // calling thread.
        QuickActionUtils.INSTANCE.drainShell(this.$context, "cmd bluetooth_manager enable");
        return kotlin.Unit.INSTANCE;
    }
}
