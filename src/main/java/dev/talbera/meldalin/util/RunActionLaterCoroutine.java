/*
 * Wraps a no-argument function so it can be launched as a coroutine; the body calls it once and
 * returns Unit. No delay appears in the body itself, so any postponement depends on how the
 * coroutine is launched. create passes only the action along, so each launch invokes the same
 * function object.
 */
package dev.talbera.meldalin.util;

public final class RunActionLaterCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 action;

    public RunActionLaterCoroutine(kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RunActionLaterCoroutine runActionLaterCoroutine = (RunActionLaterCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        runActionLaterCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new RunActionLaterCoroutine(this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
