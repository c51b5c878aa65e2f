package dev.talbera.meldalin.util;

/**
 * Coroutine body that only calls $action.a() and never suspends. h runs a fresh copy to completion
 * and returns e4.n_2.a.
 */
public final class CancelSuspendLambda extends k4.i_2 implements s4.p_2 {
    public final s4.a_2 $action;

    public CancelSuspendLambda(final s4.a_2 $action, final i4.c_2 completion) {
        super(2, completion);
        this.$action = $action;
    }

    @Override
    public final Object h(final Object p1, final Object p2) {
        D4.w_2 scope = (D4.w_2) p1;
        CancelSuspendLambda lambda = (CancelSuspendLambda) m((i4.c_2) p2, scope);
        e4.n_2 unit = e4.n_2.a;
        lambda.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(final i4.c_2 completion, final Object value) {
        return new CancelSuspendLambda(this.$action, completion);
    }

    @Override
    public final Object o(final Object o) {
        android.support.v4.media.session.a_2.Q(o);
        this.$action.a();
        return e4.n_2.a;
    }
}
