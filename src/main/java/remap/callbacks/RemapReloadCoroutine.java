package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

/**
 * Coroutine body used after a reload. It re-renders the fragment through updateUi.
 */
public final class RemapReloadCoroutine extends k4.i_2 implements s4.p_2 {
    public final RemapFragment fragment;

    public RemapReloadCoroutine(RemapFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new RemapReloadCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((RemapReloadCoroutine) m((i4.c_2) obj2, (D4.w_2) obj)).o(e4.n_2.a);
    }

    @Override
    public final Object o(Object obj) {
        // A failed result is thrown here, so updateUi runs only on success.
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.updateUi();
        return e4.n_2.a;
    }
}
