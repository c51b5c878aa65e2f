package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

/**
 * Coroutine body that refreshes the UI and then closes the editor.
 */
public final class RemapFinishCoroutine extends k4.i_2 implements s4.p_2 {
    public final RemapFragment fragment;

    public RemapFinishCoroutine(RemapFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new RemapFinishCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((RemapFinishCoroutine) m((i4.c_2) obj2, (D4.w_2) obj)).o(e4.n_2.a);
    }

    @Override
    public final Object o(Object obj) {
        // A failure result is rethrown, which leaves the editor open.
        android.support.v4.media.session.a_2.Q(obj);
        RemapFragment remapFragment = this.fragment;
        // The UI is updated before the editor closes, so the final state is rendered first.
        remapFragment.updateUi();
        remapFragment.closeEditor();
        return e4.n_2.a;
    }
}
