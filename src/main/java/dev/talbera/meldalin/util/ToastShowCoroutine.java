package dev.talbera.meldalin.util;

import android.os.Handler;

import dev.talbera.meldalin.R;

/**
 * Coroutine that shows the connection-established toast using the controller's context.
 */
public final class ToastShowCoroutine extends k4.i_2 implements s4.p_2 {
    public final DeviceController host;

    public ToastShowCoroutine(DeviceController deviceController, i4.c_2 completion) {
        super(2, completion);
        this.host = deviceController;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((ToastShowCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new ToastShowCoroutine(this.host, completion);
    }

    @Override
    public final Object o(Object result) {
        // Rethrows a failure carried in the result before showing anything.
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // The trailing 0 and 12 are passed through to ToastUtil unchanged.
        ToastUtil.showResource(this.host.context, R.string.toast_connection_established, 0, 12);
        return e4.n_2.a;
    }
}
