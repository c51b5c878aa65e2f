package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import dev.talbera.meldalin.R;

/**
 * Coroutine that shows the failed-to-create-shortcut toast.
 */
public final class ErrorToastCoroutine extends k4.i_2 implements s4.p_2 {
    public final Context context;

    public ErrorToastCoroutine(Context context, i4.c_2 completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((ErrorToastCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new ErrorToastCoroutine(this.context, completion);
    }

    @Override
    public final Object o(Object result) {
        // Rethrows a failure carried in the result before showing the toast.
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // Passes 1 and 8 to ToastUtil here, where the connection toast passes 0 and 12.
        ToastUtil.showResource(this.context, R.string.toast_failed_create_shortcut, 1, 8);
        return e4.n_2.a;
    }
}
