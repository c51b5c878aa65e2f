package dev.talbera.meldalin.util;

/**
 * Moves weatherFetchTime ten minutes ahead, replacing any hour-aligned time set by
 * WeatherIconLoadJob.
 */
public final class RefreshDeadlineJob extends k4.i_2 implements s4.p_2 {
    public final SystemInfoProvider state;

    public RefreshDeadlineJob(SystemInfoProvider systemInfoProvider, i4.c_2 continuation) {
        super(2, continuation);
        this.state = systemInfoProvider;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        D4.w_2 coroutineScope = (D4.w_2) scope;
        RefreshDeadlineJob refreshDeadlineJob = (RefreshDeadlineJob) m((i4.c_2) continuation, coroutineScope);
        e4.n_2 unit = e4.n_2.a;
        refreshDeadlineJob.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object scope) {
        return new RefreshDeadlineJob(this.state, continuation);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // 600000 ms is 10 minutes. For example, a current time of 12:00:00 gives a deadline of
        // 12:10:00.
        long timeout = System.currentTimeMillis() + 600000L;
        this.state.weatherFetchTime = timeout;
        return e4.n_2.a;
    }
}
