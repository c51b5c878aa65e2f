/*
 * Coroutine body that shows a message from one fixed string resource through ToastUtil, using a
 * directly supplied Context instead of a DeviceController. invoke runs a fresh copy made by
 * create, which keeps only the context, and completes with Unit.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowLongToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ShowLongToast(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowLongToast) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new ShowLongToast(context, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // Passes 1 and -1, where the DeviceController toasts in this package pass 0 and 12.
        ToastUtil.showMessageResource(context, 2132083305, 1, -1);
        return Unit.INSTANCE;
    }
}
