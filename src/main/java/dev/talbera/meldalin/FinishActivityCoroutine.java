package dev.talbera.meldalin;

/**
 * Runs one step on the given activity: finishing it.
 */
public final class FinishActivityCoroutine extends k4.i_2 implements s4.p_2 {

    public final ChooseMenuActionActivity activity;

    public FinishActivityCoroutine(ChooseMenuActionActivity chooseMenuActionActivity, i4.c_2 continuation) {
        super(2, continuation);
        this.activity = chooseMenuActionActivity;
    }

    /**
     * Each call returns a new instance bound to the given continuation, so runs never share state;
     * the value argument is not used.
     */
    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object value) {
        return new FinishActivityCoroutine(this.activity, continuation);
    }

    /**
     * Builds a fresh instance for this continuation and runs it straight away.
     */
    @Override
    public final Object h(Object scope, Object continuation) {
        return ((FinishActivityCoroutine) m((i4.c_2) continuation, (D4.w_2) scope)).o(e4.n_2.a);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.activity.finish();
        return e4.n_2.a;
    }
}
