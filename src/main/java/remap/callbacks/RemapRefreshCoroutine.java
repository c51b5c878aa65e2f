package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

/**
 * Coroutine body that only re-renders the fragment through updateUi.
 */
public final class RemapRefreshCoroutine extends k4.i_2 implements s4.p_2 {
    public final RemapFragment fragment;

    public RemapRefreshCoroutine(RemapFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new RemapRefreshCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((RemapRefreshCoroutine) m((i4.c_2) obj2, (D4.w_2) obj)).o(e4.n_2.a);
    }

    @Override
    public final Object o(Object obj) {
        // Rethrows a failure result, so the UI is not updated after an error.
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.updateUi();
        return e4.n_2.a;
    }
}
