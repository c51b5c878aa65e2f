/*
 * Glide model loader for media content Uris on Android 10 (API 29) and later. handles accepts a
 * Uri only on those versions, and only when AppUtils recognises it as a media content Uri.
 * buildLoadData then keys the load by the Uri itself. It hands the Uri, the requested size, the
 * options, both delegate loaders and the data class to a new MediaStoreFetcher.
 */
package app.glide;

import app.cachekey.ObjectKey;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Options;
import app.util2.AppUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class MediaStoreUriLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader firstLoader;
    public final ModelLoader secondLoader;
    public final Class encodedDataClass;

    public MediaStoreUriLoader(Context context1, ModelLoader modelloader, ModelLoader modelloader1, Class class1) {
        // Only the application context is kept, so the loader holds no reference to a
        // shorter-lived activity context.
        context = context1.getApplicationContext();
        firstLoader = modelloader;
        secondLoader = modelloader1;
        encodedDataClass = class1;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int j, Options options) {
        Uri uri = (Uri) obj;
        ObjectKey objectkey = new ObjectKey(uri);
        Object sharedState = MediaStoreFetcher.SHARED_STATE;
        Context context1 = context;
        return new LoadData(objectkey, new MediaStoreFetcher(context1, firstLoader, secondLoader, uri, i, j, options, encodedDataClass));
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        return Build.VERSION.SDK_INT >= 29 && AppUtils.isMediaContentUri(uri);
    }
}
