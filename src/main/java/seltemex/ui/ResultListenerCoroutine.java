package seltemex.ui;

import D4.w_2;

import androidx.fragment.app.i0_2;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

import e4.n_2;

import i4.c_2;

import k4.i_2;

import results.BundleFactory;

import functions.p_2;

/**
 * Posts an empty result bundle under the fragment's request key.
 */
public final class ResultListenerCoroutine extends i_2 implements p_2 {
    public final ConfigAdbCommandFragment fragment;

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        ConfigAdbCommandFragment configAdbCommandFragment = this.fragment;
        // This goes through the activity's fragment manager, not the parent manager that
        // ConfigAdbClickListener uses.
        i0_2 supportFragmentManager = configAdbCommandFragment.requireActivity().getSupportFragmentManager();
        String str = configAdbCommandFragment.requestKey;
        // requestKey must be set before this runs. Otherwise this ends in a throw and nothing is
        // posted.
        if (str == null) {
            t4.k_2.m("requestKey");
            throw null;
        }
        supportFragmentManager.e0(str, BundleFactory.createBundle());
        return n_2.a;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        return new ResultListenerCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        w_2 coroutineScope = (w_2) obj;
        ResultListenerCoroutine coroutine = (ResultListenerCoroutine) m((c_2) continuation, coroutineScope);
        n_2 unit = n_2.a;
        coroutine.o(unit);
        return unit;
    }

    public ResultListenerCoroutine(ConfigAdbCommandFragment configAdbCommandFragment, c_2 continuation) {
        super(2, continuation);
        this.fragment = configAdbCommandFragment;
    }
}
