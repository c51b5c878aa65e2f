package dev.talbera.meldalin.util;

/** Coroutine that invokes the given callback. */
public final class CacheClearCoroutine extends k4.i_2 implements s4.p_2 {
    /**
     * Callback run once when the coroutine body executes.
     */
    public final s4.a_2 cache;

    public CacheClearCoroutine(s4.a_2 callback, i4.c_2 completion) {
        super(2, completion);
        this.cache = callback;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((CacheClearCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new CacheClearCoroutine(this.cache, completion);
    }

    @Override
    public final Object o(Object result) {
        // Rethrows a failure carried in the incoming result before doing any work.
        android.support.v4.media.session.a_2.Q(result);
        this.cache.a();
        return e4.n_2.a;
    }
}
