/*
 * Runs a stored no-argument Kotlin function as a coroutine body and returns Unit. invoke makes a
 * fresh instance through create for the given completion and calls invokeSuspend once. Nothing in
 * the body suspends, so the action has finished when invoke returns, and an exception from the
 * action propagates out of invoke.
 */
package dev.talbera.meldalin.util;

public final class RunActionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 action;

    public RunActionCoroutine(kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RunActionCoroutine runActionCoroutine = (RunActionCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        runActionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new RunActionCoroutine(this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
