package dev.talbera.meldalin.util;

import android.os.Handler;

import continuations.Continuation2;
import core.Unit;
import functions.SuspendFunction2;
import suspending.SuspendLambdaBase;

/**
 * Suspend lambda that shows a fixed string resource as a toast, using the controller's context.
 */
public final class ShowNoticeToast extends SuspendLambdaBase implements SuspendFunction2 {
    public final DeviceController host;

    public ShowNoticeToast(DeviceController deviceController, Continuation2 continuation) {
        super(2, continuation);
        this.host = deviceController;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance for the continuation and runs its body immediately with Unit.
        return ((ShowNoticeToast) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation2 create(Continuation2 continuation, Object coroutineScope) {
        return new ShowNoticeToast(this.host, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // The duration argument is 0 and the trailing 12 is passed through to ToastUtil unchanged.
        ToastUtil.showResource(host.context, 2132083220, 0, 12);
        return Unit.INSTANCE;
    }
}
