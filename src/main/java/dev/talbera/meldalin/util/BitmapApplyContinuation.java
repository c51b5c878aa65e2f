/*
 * Converts a loaded bitmap to a Base64 string with SystemInfoProvider.bitmapToBase64, stores it in
 * the provider's weatherRgba field and then sets weatherDirty. BitmapLoadTarget builds one with a
 * null completion and launches it on the IO dispatcher. invoke goes through create, so each run
 * works on a fresh instance bound to the caller's completion but sharing the same provider and
 * bitmap.
 */
package dev.talbera.meldalin.util;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function2;

public final class BitmapApplyContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final SystemInfoProvider provider;
    public final Bitmap bitmap;

    public BitmapApplyContinuation(SystemInfoProvider provider, Bitmap bitmap, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.provider = provider;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        BitmapApplyContinuation continuation = (BitmapApplyContinuation) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body's return value is ignored, and invoke always returns Unit.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new BitmapApplyContinuation(this.provider, this.bitmap, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        SystemInfoProvider provider = this.provider;
        Bitmap bitmap = this.bitmap;
        provider.getClass();
        // The encoded string is assigned before weatherDirty is raised, so the flag is only set
        // once the new value is in place.
        provider.weatherRgba = SystemInfoProvider.bitmapToBase64(bitmap);
        this.provider.weatherDirty = true;
        return kotlin.Unit.INSTANCE;
    }
}
