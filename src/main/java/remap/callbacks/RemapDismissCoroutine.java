package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

/**
 * Coroutine body that closes the remap screen once work is done.
 */
public final class RemapDismissCoroutine extends k4.i_2 implements s4.p_2 {
    public final RemapFragment fragment;

    public RemapDismissCoroutine(RemapFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new RemapDismissCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((RemapDismissCoroutine) m((i4.c_2) obj2, (D4.w_2) obj)).o(e4.n_2.a);
    }

    @Override
    public final Object o(Object obj) {
        // Rethrows if the incoming result holds a failure, so a failed step never dismisses the
        // screen.
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.getProgressDialog().dismiss();
        // The finished flag is set before navigating back, so back-press handling already sees the
        // completed state.
        this.fragment.finished = true;
        this.fragment.requireActivity().onBackPressed();
        return e4.n_2.a;
    }
}
