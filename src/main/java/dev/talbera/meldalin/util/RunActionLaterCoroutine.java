package dev.talbera.meldalin.util;

/**
 * Coroutine body that invokes the given callback when the coroutine runs.
 */
public final class RunActionLaterCoroutine extends k4.i_2 implements s4.p_2 {
    public final s4.a_2 action;

    public RunActionLaterCoroutine(s4.a_2 action, i4.c_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        RunActionLaterCoroutine runActionLaterCoroutine = (RunActionLaterCoroutine) m((i4.c_2) completion, (D4.w_2) scope);
        e4.n_2 unit = e4.n_2.a;
        runActionLaterCoroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object scope) {
        return new RunActionLaterCoroutine(this.action, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Any exception thrown by the callback propagates to the coroutine.
        this.action.a();
        return e4.n_2.a;
    }
}
