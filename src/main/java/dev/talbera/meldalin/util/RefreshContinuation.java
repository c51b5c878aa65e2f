/*
 * Calls the holder's handle with its stored payload. It is the second step of the StyleHolder flow
 * whose first step, SuspendArrayCopy, fills payload from execute. It must run after that step, or
 * handle receives whatever payload held before. invoke runs a copy made by create for the given
 * completion and always returns Unit.
 */
package dev.talbera.meldalin.util;

import app.core.StyleHolder;
import kotlin.jvm.functions.Function2;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final StyleHolder holder;

    public RefreshContinuation(StyleHolder styleHolder, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.holder = styleHolder;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        RefreshContinuation continuation = (RefreshContinuation) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new RefreshContinuation(this.holder, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        StyleHolder adapter = this.holder;
        adapter.handle(adapter.payload);
        return kotlin.Unit.INSTANCE;
    }
}
