package dev.talbera.meldalin.util;

import android.os.Handler;

import dev.talbera.meldalin.R;

/**
 * Coroutine that shows the connection-established toast using the controller's context.
 */
public final class ToastShowCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DeviceController host;

    public ToastShowCoroutine(DeviceController deviceController, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.host = deviceController;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((ToastShowCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ToastShowCoroutine(this.host, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried in the result before showing anything.
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // The trailing 0 and 12 are passed through to ToastUtil unchanged.
        ToastUtil.showMessageResource(this.host.context, R.string.toast_connection_established, 0, 12);
        return kotlin.Unit.INSTANCE;
    }
}
