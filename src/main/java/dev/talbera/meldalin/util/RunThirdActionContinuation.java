/*
 * Suspend lambda that invokes its captured Kotlin Function0 a single time per run. invoke creates
 * a new instance with the same callback through create and runs it immediately with Unit.
 */
package dev.talbera.meldalin.util;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class RunThirdActionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public RunThirdActionContinuation(Function0 actionCallback, Continuation completion) {
        super(2, completion);
        this.action = actionCallback;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object scope, Object completion) {
        return ((RunThirdActionContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Carries just the callback forward. The value argument is not read.
        return new RunThirdActionContinuation(this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Nothing is returned from the callback's result, and an exception it raises is left to
        // the coroutine.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
