/*
 * Suspend lambda with no captured state. When the shared HttpHolder parser reports its port busy,
 * it sends a local HTTP request to the task endpoint that sets monitorOverlay to 0. Otherwise it
 * does nothing.
 */
package dev.talbera.meldalin.util;

import app.actions3.ActionHelper;
import kotlinx.coroutines.CoroutineScope;
import features.requests.config.HttpHolder;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MonitorOverlayContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public MonitorOverlayContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object scope, Object completion) {
        return ((MonitorOverlayContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // New instances always get arity 2, whatever arity was passed to this instance's
        // constructor.
        return new MonitorOverlayContinuation(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // isPortBusy gates the request, so nothing is sent while the port is free.
        if (HttpHolder.sharedParser.isPortBusy()) {
            ActionHelper.sendHttpRequest("http://localhost:15000/task?monitorOverlay=0");
        }
        return Unit.INSTANCE;
    }
}
