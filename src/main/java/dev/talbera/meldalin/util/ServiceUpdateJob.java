package dev.talbera.meldalin.util;

import app.glide.BaseTask;

/**
 * Runs a BaseTask with its own config when the job body executes. Anything thrown by run
 * propagates out of o.
 */
public final class ServiceUpdateJob extends k4.i_2 implements s4.p_2 {
    public final BaseTask task;

    public ServiceUpdateJob(BaseTask baseTask, i4.c_2 continuation) {
        super(2, continuation);
        this.task = baseTask;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        D4.w_2 coroutineScope = (D4.w_2) scope;
        ServiceUpdateJob serviceUpdateJob = (ServiceUpdateJob) m((i4.c_2) continuation, coroutineScope);
        e4.n_2 unit = e4.n_2.a;
        serviceUpdateJob.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object scope) {
        return new ServiceUpdateJob(this.task, continuation);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BaseTask task = this.task;
        task.run(task.config);
        return e4.n_2.a;
    }
}
