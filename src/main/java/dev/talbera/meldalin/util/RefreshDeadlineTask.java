package dev.talbera.meldalin.util;

/**
 * Moves weatherFetchTime to ten minutes from now, overwriting any earlier scheduled time.
 */
public final class RefreshDeadlineTask extends k4.i_2 implements s4.p_2 {
    public final SystemInfoProvider state;

    public RefreshDeadlineTask(SystemInfoProvider systemInfoProvider, i4.c_2 continuation) {
        super(2, continuation);
        this.state = systemInfoProvider;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        D4.w_2 coroutineScope = (D4.w_2) scope;
        RefreshDeadlineTask refreshDeadlineTask = (RefreshDeadlineTask) m((i4.c_2) continuation, coroutineScope);
        e4.n_2 unit = e4.n_2.a;
        refreshDeadlineTask.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object scope) {
        return new RefreshDeadlineTask(this.state, continuation);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // 600000 ms is 10 minutes. For example, 08:30:00 now gives 08:40:00.
        long timeout = System.currentTimeMillis() + 600000L;
        this.state.weatherFetchTime = timeout;
        return e4.n_2.a;
    }
}
