/*
 * Glide target for the weather bitmap load. When the bitmap arrives, it launches a
 * BitmapApplyContinuation in the given scope on the IO dispatcher, so encoding and storing happen
 * off the callback thread. When the load is cleared, it empties the provider's stored string.
 */
package dev.talbera.meldalin.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

public final class BitmapLoadTarget extends CustomTarget {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final SystemInfoProvider info;

    public BitmapLoadTarget(kotlinx.coroutines.CoroutineScope scope, SystemInfoProvider info) {
        super();
        this.scope = scope;
        this.info = info;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Only the stored string is reset; weatherDirty is left as it was.
        info.weatherRgba = "";
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        kotlinx.coroutines.CoroutineDispatcher dispatcherHolder = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.CoroutineDispatcher io = kotlinx.coroutines.Dispatchers.getIO();
        BitmapApplyContinuation continuation = new BitmapApplyContinuation(this.info, bitmap, null);
        app.coroutines.CoroutineLauncher.launch(this.scope, io, continuation, 2);
    }
}
