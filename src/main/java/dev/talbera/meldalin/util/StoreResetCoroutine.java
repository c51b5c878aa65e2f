/*
 * Executes a captured Function0 once per run. invoke makes a fresh instance with the given
 * completion via create and calls its invokeSuspend, which calls the function, discards its result
 * and returns Unit. The behaviour is the same as CacheClearCoroutine, which also names its field
 * cache.
 */
package dev.talbera.meldalin.util;

/** Coroutine that invokes the given callback. */
public final class StoreResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 cache;

    public StoreResetCoroutine(kotlin.jvm.functions.Function0 callback, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.cache = callback;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((StoreResetCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new StoreResetCoroutine(this.cache, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Nothing catches exceptions here, so a failing callback ends the coroutine with that
        // exception.
        this.cache.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
