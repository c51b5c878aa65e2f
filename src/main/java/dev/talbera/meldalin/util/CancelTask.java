package dev.talbera.meldalin.util;

import continuations.Continuation2;
import core.Unit;
import functions.ActionCallback;
import functions.SuspendFunction2;
import suspending.SuspendLambdaBase;

/**
 * Suspend lambda whose body only runs the captured callback once and then completes with Unit.
 */
public final class CancelTask extends SuspendLambdaBase implements SuspendFunction2 {
    public final ActionCallback target;

    public CancelTask(ActionCallback target, Continuation2 continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call makes a new instance bound to the given continuation rather than reusing this
        // one.
        return ((CancelTask) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object coroutineScope) {
        return new CancelTask(target, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The callback runs on whatever dispatcher launched this lambda, so thread rules are the
        // caller's.
        target.run();
        return Unit.INSTANCE;
    }
}
