package dev.talbera.meldalin;

/**
 * Clears the activity's view model, then finishes the activity.
 */
public final class ClearAndFinishCoroutine extends k4.i_2 implements s4.p_2 {

    public final ChooseMenuActionActivity activity;

    public ClearAndFinishCoroutine(ChooseMenuActionActivity chooseMenuActionActivity, i4.c_2 continuation) {
        super(2, continuation);
        this.activity = chooseMenuActionActivity;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object value) {
        return new ClearAndFinishCoroutine(this.activity, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ClearAndFinishCoroutine) m((i4.c_2) continuation, (D4.w_2) scope)).o(e4.n_2.a);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        int marker = ChooseMenuActionActivity.initMarker;
        // Cleared before finish() so the data is already gone when the activity ends.
        this.activity.getViewModel().clear();
        this.activity.finish();
        return e4.n_2.a;
    }
}
