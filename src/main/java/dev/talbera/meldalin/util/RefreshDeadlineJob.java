/*
 * As a coroutine body, sets a SystemInfoProvider's weather fetch deadline to ten minutes from now.
 * invoke copies the job through create and runs invokeSuspend directly on the copy, returning
 * Unit.
 */
package dev.talbera.meldalin.util;

public final class RefreshDeadlineJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SystemInfoProvider state;

    public RefreshDeadlineJob(SystemInfoProvider systemInfoProvider, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = systemInfoProvider;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        RefreshDeadlineJob refreshDeadlineJob = (RefreshDeadlineJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refreshDeadlineJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new RefreshDeadlineJob(this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // 600000 ms is ten minutes; for example, a run at 1,000,000 ms on the wall clock stores
        // 1,600,000.
        long timeout = System.currentTimeMillis() + 600000L;
        // Overwrites any deadline already stored, whether it was earlier or later.
        this.state.weatherFetchTime = timeout;
        return kotlin.Unit.INSTANCE;
    }
}
