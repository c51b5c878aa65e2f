/*
 * Runs a StyleHolder's handle method with that holder's own payload, as a coroutine body. invoke
 * makes a copy through create, which keeps the same StyleHolder reference, and runs it straight
 * away.
 */
package dev.talbera.meldalin.util;

import app.core.StyleHolder;

public final class ServiceUpdateJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final StyleHolder task;

    public ServiceUpdateJob(StyleHolder baseTask, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.task = baseTask;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // The continuation passed in goes to the copy; the result of invokeSuspend is discarded
        // and Unit is returned.
        ServiceUpdateJob serviceUpdateJob = (ServiceUpdateJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        serviceUpdateJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new ServiceUpdateJob(this.task, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        StyleHolder task = this.task;
        // payload is read when the job runs, not when it is built, so a change made before the job
        // runs is seen.
        task.handle(task.payload);
        return kotlin.Unit.INSTANCE;
    }
}
