/*
 * Coroutine body that calls the stored Function0 once per run. invoke builds a fresh copy through
 * create, runs it and returns Unit.
 */
package dev.talbera.meldalin.util;

public final class ResetStateCoroutine2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 $job;

    public ResetStateCoroutine2(kotlin.jvm.functions.Function0 actionCallback, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.$job = actionCallback;
    }

    @Override
    public final Object invoke(Object obj, Object $completion) {
        kotlinx.coroutines.CoroutineScope $this$launch = (kotlinx.coroutines.CoroutineScope) obj;
        ResetStateCoroutine2 coroutine = (ResetStateCoroutine2) create($this$launch, (kotlin.coroutines.Continuation) $completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        return new ResetStateCoroutine2(this.$job, $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // The callback's result is discarded. An exception it throws leaves invokeSuspend
        // unchanged and reaches the launching scope.
        this.$job.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
