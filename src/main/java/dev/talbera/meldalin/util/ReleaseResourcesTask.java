package dev.talbera.meldalin.util;

import continuations.Continuation2;
import core.Unit;
import functions.ActionCallback;
import functions.SuspendFunction2;
import suspending.SuspendLambdaBase;

/**
 * Suspend lambda whose body only runs the captured callback once and then completes with Unit.
 */
public final class ReleaseResourcesTask extends SuspendLambdaBase implements SuspendFunction2 {
    public final ActionCallback target;

    public ReleaseResourcesTask(ActionCallback target, Continuation2 continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call makes a new instance bound to the given continuation rather than reusing this
        // one, so state never leaks between runs.
        return ((ReleaseResourcesTask) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation2 create(Continuation2 continuation, Object coroutineScope) {
        return new ReleaseResourcesTask(target, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The callback runs on whatever dispatcher launched this lambda, so thread rules are the
        // caller's.
        target.run();
        return Unit.INSTANCE;
    }
}
