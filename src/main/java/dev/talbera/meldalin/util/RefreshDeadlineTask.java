/*
 * Sets the SystemInfoProvider's weatherFetchTime to ten minutes after the moment it runs, as a
 * coroutine body. The copy made by create holds the same provider, so the write lands on that
 * shared object.
 */
package dev.talbera.meldalin.util;

public final class RefreshDeadlineTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SystemInfoProvider state;

    public RefreshDeadlineTask(SystemInfoProvider systemInfoProvider, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = systemInfoProvider;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        RefreshDeadlineTask refreshDeadlineTask = (RefreshDeadlineTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refreshDeadlineTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new RefreshDeadlineTask(this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Example: starting at 5,000 ms on the wall clock gives a deadline of 605,000 ms.
        long timeout = System.currentTimeMillis() + 600000L;
        // Replaces the previous value without comparing it to the old deadline.
        this.state.weatherFetchTime = timeout;
        return kotlin.Unit.INSTANCE;
    }
}
