package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import continuations.Continuation2;
import core.Unit;
import functions.SuspendFunction2;
import suspending.SuspendLambdaBase;

/**
 * Suspend lambda that shows a toast built from a string resource formatted with one integer
 * argument. It captures the controller and the argument so that create can copy them into each
 * fresh instance.
 */
public final class ShowFormattedToast extends SuspendLambdaBase implements SuspendFunction2 {
    public final DeviceController host;
    public final int messageArg;

    public ShowFormattedToast(DeviceController deviceController, int i9, Continuation2 continuation) {
        super(2, continuation);
        this.host = deviceController;
        this.messageArg = i9;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance bound to the continuation, then runs its body at once with Unit
        // as the resumed result.
        return ((ShowFormattedToast) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation2 create(Continuation2 continuation, Object coroutineScope) {
        return new ShowFormattedToast(this.host, this.messageArg, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        Context context = host.context;
        // The integer is boxed because getString takes varargs of Object.
        ToastUtil.showMessage(context, context.getString(2132082790, new Integer(messageArg)), 0, 12);
        return Unit.INSTANCE;
    }
}
