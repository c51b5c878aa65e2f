package dev.talbera.meldalin.util;

import concurrent.CoroutineScope;
import coroutineimpl.SuspendLambdaBase;
import coroutines.Continuation2;
import functions.ActionCallback;
import functions.SuspendFunction2;
import lang.Unit;

/**
 * Coroutine body that runs action once when resumed. create copies only the action, so every
 * launch gets a new instance.
 */
public final class OnDatabaseResetCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ActionCallback action;

    public OnDatabaseResetCoroutine(ActionCallback actionCallback, Continuation2 completion) {
        super(2, completion);
        this.action = actionCallback;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object scope, Object completion) {
        return ((OnDatabaseResetCoroutine) create((Continuation2) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new OnDatabaseResetCoroutine(this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The action's return value is discarded; the body always yields Unit.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
