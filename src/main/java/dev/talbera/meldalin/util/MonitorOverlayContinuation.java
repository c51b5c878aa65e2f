package dev.talbera.meldalin.util;

import app.actions3.ActionHelper;
import concurrent.CoroutineScope;
import features.requests.config.HttpHolder;
import coroutineimpl.SuspendLambdaBase;
import coroutines.Continuation2;
import functions.SuspendFunction2;
import lang.Unit;

/**
 * Coroutine body that sends the monitorOverlay=0 task request to the local endpoint on port 15000,
 * but only while isPortBusy reports true.
 */
public final class MonitorOverlayContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public MonitorOverlayContinuation(int arity, Continuation2 completion) {
        super(arity, completion);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object scope, Object completion) {
        return ((MonitorOverlayContinuation) create((Continuation2) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        // Copies always get arity 2, whatever arity the first instance was built with.
        return new MonitorOverlayContinuation(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        if (HttpHolder.sharedParser.isPortBusy()) {
            ActionHelper.sendHttpRequest("http://localhost:15000/task?monitorOverlay=0");
        }
        return Unit.INSTANCE;
    }
}
