package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

/**
 * Coroutine body that refreshes the fragment's UI after an update.
 */
public final class RemapUpdateCoroutine extends k4.i_2 implements s4.p_2 {
    public final RemapFragment fragment;

    public RemapUpdateCoroutine(RemapFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new RemapUpdateCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((RemapUpdateCoroutine) m((i4.c_2) obj2, (D4.w_2) obj)).o(e4.n_2.a);
    }

    @Override
    public final Object o(Object obj) {
        // Any failure carried in the result is rethrown before the UI is touched.
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.updateUi();
        return e4.n_2.a;
    }
}
