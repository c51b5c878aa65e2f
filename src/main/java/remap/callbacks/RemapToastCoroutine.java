package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

/**
 * Coroutine body that shows a fixed resource string as a message to the user.
 */
public final class RemapToastCoroutine extends k4.i_2 implements s4.p_2 {
    public final RemapFragment fragment;

    public RemapToastCoroutine(RemapFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new RemapToastCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((RemapToastCoroutine) m((i4.c_2) obj2, (D4.w_2) obj)).o(e4.n_2.a);
    }

    @Override
    public final Object o(Object obj) {
        // Rethrows a failed prior result before any message is shown.
        android.support.v4.media.session.a_2.Q(obj);
        RemapFragment remapFragment = this.fragment;
        // The false argument is passed through to showMessage unchanged.
        remapFragment.showMessage(remapFragment.getResources().getString(2132082943), false);
        return e4.n_2.a;
    }
}
