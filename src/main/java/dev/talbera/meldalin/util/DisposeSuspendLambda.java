/*
 * Wraps a no-argument function as a coroutine body that calls it once and completes with Unit.
 */
package dev.talbera.meldalin.util;

public final class DisposeSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 $action;

    public DisposeSuspendLambda(final kotlin.jvm.functions.Function0 $action, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$action = $action;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        // A fresh instance bound to the caller's continuation comes from create and its body runs
        // at once; invoke drops what invokeSuspend returns and always returns Unit.
        DisposeSuspendLambda lambda = (DisposeSuspendLambda) create(scope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation completion) {
        // The scope value is ignored; only the captured action carries over to the copy.
        return new DisposeSuspendLambda(this.$action, completion);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        android.support.v4.media.session.a_2.Q(o);
        // The action runs inline with no suspension point, so the body completes in one step.
        this.$action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
