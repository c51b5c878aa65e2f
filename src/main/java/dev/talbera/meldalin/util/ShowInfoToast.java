/*
 * Coroutine body that shows a message from one fixed string resource through ToastUtil, using the
 * context of the given DeviceController, and then completes with Unit. invoke obtains a copy from
 * create, which keeps only the host and the new continuation, and runs it immediately.
 */
package dev.talbera.meldalin.util;

import android.os.Handler;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowInfoToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceController host;

    public ShowInfoToast(DeviceController deviceController, Continuation continuation) {
        super(2, continuation);
        this.host = deviceController;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowInfoToast) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new ShowInfoToast(this.host, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // Passes 0 and 12 unchanged, matching the other DeviceController toasts in this package.
        ToastUtil.showMessageResource(host.context, 2132082756, 0, 12);
        return Unit.INSTANCE;
    }
}
