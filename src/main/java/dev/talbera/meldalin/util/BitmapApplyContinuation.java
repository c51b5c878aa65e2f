package dev.talbera.meldalin.util;

import android.graphics.Bitmap;

import functions.SuspendFunction2;

/**
 * Coroutine body that stores an encoded string form of a loaded bitmap in the provider and then
 * marks the weather data as changed.
 */
public final class BitmapApplyContinuation extends coroutines.SuspendLambdaBase implements SuspendFunction2 {
    public final SystemInfoProvider provider;
    public final Bitmap bitmap;

    public BitmapApplyContinuation(SystemInfoProvider provider, Bitmap bitmap, continuation.Continuation2 completion) {
        super(2, completion);
        this.provider = provider;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke2(Object scope, Object completion) {
        scopes.CoroutineScope coroutineScope = (scopes.CoroutineScope) scope;
        BitmapApplyContinuation continuation = (BitmapApplyContinuation) create((continuation.Continuation2) completion, coroutineScope);
        base.Unit unit = base.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final continuation.Continuation2 create(continuation.Continuation2 completion, Object scope) {
        return new BitmapApplyContinuation(this.provider, this.bitmap, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        SystemInfoProvider provider = this.provider;
        Bitmap bitmap = this.bitmap;
        // Fails with a NullPointerException on a null provider before the static call runs.
        provider.getClass();
        provider.weatherCondition = SystemInfoProvider.bitmapToBase64(bitmap);
        // Raised only after the store succeeds. If bitmapToBase64 throws, weatherDirty keeps its
        // previous value.
        this.provider.weatherDirty = true;
        return base.Unit.INSTANCE;
    }
}
