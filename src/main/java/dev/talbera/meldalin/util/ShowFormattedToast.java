/*
 * Coroutine body that formats one integer into a fixed string resource and shows the resulting
 * text through ToastUtil, using the DeviceController's context. invoke builds a fresh copy through
 * create, carrying both host and messageArg, and runs it at once, completing with Unit.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowFormattedToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceController host;
    /**
     * Integer placed into the resource's format string.
     */
    public final int messageArg;

    public ShowFormattedToast(DeviceController deviceController, int i9, Continuation continuation) {
        super(2, continuation);
        this.host = deviceController;
        this.messageArg = i9;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowFormattedToast) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new ShowFormattedToast(this.host, this.messageArg, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        Context context = host.context;
        // The resource is filled through Context.getString with one argument, so a messageArg of 3
        // is formatted as the integer 3. The finished text then goes to showMessageDefault instead
        // of showMessageResource.
        ToastUtil.showMessageDefault(context, context.getString(2132082790, new Integer(messageArg)), 0, 12);
        return Unit.INSTANCE;
    }
}
