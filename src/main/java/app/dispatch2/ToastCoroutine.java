/*
 * Suspend lambda that shows one resource-based message through ToastUtil with the captured
 * context. invoke builds a fresh instance through create for each run and calls invokeSuspend on
 * it, always returning Unit.
 */
package app.dispatch2;

import android.content.Context;
import android.os.Handler;

import dev.talbera.meldalin.util.ToastUtil;

/**
 * Coroutine body that shows a message through {@link ToastUtil}.
 */
public final class ToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;

    public ToastCoroutine(Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) p1;
        // create copies only the context into a new instance, so each run gets its own
        // continuation instead of reusing this one.
        ToastCoroutine coroutine = (ToastCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ToastCoroutine(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body has no suspension point, so it finishes in a single pass and returns Unit.
        android.support.v4.media.session.a_2.Q(obj);
        Handler handler = ToastUtil.handler;
        ToastUtil.showMessageResourceDefault(this.context, 2132084062, 1, 8);
        return kotlin.Unit.INSTANCE;
    }
}
