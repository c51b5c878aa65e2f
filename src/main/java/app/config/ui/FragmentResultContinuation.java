package app.config.ui;

import androidx.fragment.app.i0_2;

import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

/**
 * Hands a result back through the activity's fragment manager under this fragment's request key.
 */
public final class FragmentResultContinuation extends k4.i_2 implements s4.p_2 {
    public final ConfigIntentFragment fragment;

    public FragmentResultContinuation(ConfigIntentFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((FragmentResultContinuation) this.m((i4.c_2) continuation, (D4.w_2) scope)).o(e4.n_2.a);
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object value) {
        return new FragmentResultContinuation(this.fragment, continuation);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        i0_2 fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
        String requestKey = this.fragment.requestKey;
        // requestKey has to be assigned before this runs, or it fails with an error naming
        // "requestKey".
        if (requestKey == null) {
            t4.k_2.m("requestKey");
            throw null;
        }

        // The activity-level manager is used, not the fragment's own, so the result is delivered
        // under requestKey at the activity level.
        fragmentManager.e0(requestKey, i1.x_2.c());
        return e4.n_2.a;
    }
}
