package dev.talbera.meldalin.util;

/**
 * Runs the given callback once inside a launched block and always yields the unit value.
 */
public final class StopWorkerCoroutine extends k4.i_2 implements s4.p_2 {
    public final s4.a_2 $w;

    public StopWorkerCoroutine(s4.a_2 actionCallback, i4.c_2 $completion) {
        super(2, $completion);
        this.$w = actionCallback;
    }

    @Override
    public final Object h(Object obj, Object $completion) {
        D4.w_2 $this$launch = (D4.w_2) obj;
        // h builds a fresh instance through m, so each launch has its own state.
        StopWorkerCoroutine coroutine = (StopWorkerCoroutine) m((i4.c_2) $completion, $this$launch);
        e4.n_2 unit = e4.n_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 $completion, Object obj) {
        return new StopWorkerCoroutine(this.$w, $completion);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.$w.a();
        return e4.n_2.a;
    }
}
