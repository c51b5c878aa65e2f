package dev.talbera.meldalin.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import targets.ImageTarget;

public final class BitmapLoadTarget extends ImageTarget {
    public final scopes.CoroutineScope scope;
    public final SystemInfoProvider info;

    public BitmapLoadTarget(scopes.CoroutineScope scope, SystemInfoProvider info) {
        super();
        this.scope = scope;
        this.info = info;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Clearing the load empties the stored image string. weatherDirty is left as it was.
        info.weatherCondition = "";
    }

    @Override
    public final void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        scheduling.DispatcherHolder dispatcherHolder = scopes.Dispatchers.defaultDispatcher;
        scheduling.IoDispatcher io = scheduling.IoDispatcher.INSTANCE;
        BitmapApplyContinuation continuation = new BitmapApplyContinuation(this.info, bitmap, null);
        // Encoding is launched on the IO dispatcher in the scope given by LoadImageContinuation,
        // so the image callback itself does no encoding.
        scopes.CoroutineLauncher.launch(this.scope, io, continuation, 2);
    }
}
