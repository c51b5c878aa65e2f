package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import continuations.Continuation2;
import core.Unit;
import functions.SuspendFunction2;
import suspending.SuspendLambdaBase;

/**
 * Suspend lambda that shows a fixed string resource as a toast, passing 1 as the duration
 * argument.
 */
public final class ShowLongToast extends SuspendLambdaBase implements SuspendFunction2 {
    public final Context context;

    public ShowLongToast(Context context, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance for the continuation and runs its body immediately with Unit.
        return ((ShowLongToast) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation2 create(Continuation2 continuation, Object coroutineScope) {
        return new ShowLongToast(context, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // Unlike the other toast lambdas, this passes 1 as the duration argument and -1 as the
        // last argument.
        ToastUtil.showWithDuration(context, 2132083305, 1, -1);
        return Unit.INSTANCE;
    }
}
