package app.settings;

import android.os.Handler;

import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.util.ToastUtil;

/**
 * Coroutine body that shows a single warning toast for the ADB screen; each call to m builds a
 * fresh instance for the given continuation.
 */
public final class AdbWarningToastCoroutine extends k4.i_2 implements s4.p_2 {
    public final ADBFragment fragment;

    public AdbWarningToastCoroutine(ADBFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((AdbWarningToastCoroutine) m((i4.c_2) continuation, scope)).o(e4.n_2.a);
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object value) {
        return new AdbWarningToastCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object o(Object result) {
        // Rethrows if the incoming result carries a failure, so the toast is shown only on a
        // normal resume.
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        ToastUtil.showToast(this.fragment.requireContext(), 2132082789, 0, 12);
        return e4.n_2.a;
    }
}
