/*
 * Coroutine body that calls a stored no-argument function and completes with Unit. A call to
 * invoke first asks create for a copy bound to the supplied continuation, which shares the same
 * target, and then runs that copy's invokeSuspend directly. There is no suspension point, so the
 * target has returned by the time invoke does.
 */
package dev.talbera.meldalin.util;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReleaseResourcesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 target;

    public ReleaseResourcesTask(Function0 target, Continuation continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReleaseResourcesTask) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new ReleaseResourcesTask(target, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        // This call receives the incoming result first; the target runs after it.
        android.support.v4.media.session.a_2.Q(result);
        target.invoke();
        return Unit.INSTANCE;
    }
}
