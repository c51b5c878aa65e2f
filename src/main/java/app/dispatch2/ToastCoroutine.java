package app.dispatch2;

import android.content.Context;
import android.os.Handler;

import dev.talbera.meldalin.util.ToastUtil;

/**
 * Coroutine body that shows a message through {@link ToastUtil}.
 */
public final class ToastCoroutine extends k4.i_2 implements s4.p_2 {
    public final Context context;

    public ToastCoroutine(Context context, i4.c_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object h(Object p1, Object p2) {
        D4.w_2 coroutineScope = (D4.w_2) p1;
        // Builds a fresh instance bound to the given continuation and runs it straight away, so
        // the shared context is carried over to it.
        ToastCoroutine coroutine = (ToastCoroutine) m((i4.c_2) p2, coroutineScope);
        e4.n_2 unit = e4.n_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new ToastCoroutine(this.context, continuation);
    }

    /**
     * Shows the loading dialog through ToastUtil and completes with the unit value. The resource
     * id and the two int arguments are passed as they stand.
     */
    @Override
    public final Object o(Object obj) {
        // Rethrows a failure passed in from the previous step before any UI work is done.
        android.support.v4.media.session.a_2.Q(obj);
        Handler handler = ToastUtil.handler;
        ToastUtil.showLoadingSimpleDialog(this.context, 2132084062, 1, 8);
        return e4.n_2.a;
    }
}
