package app.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;

/**
 * Factory of {@link MediaStoreUriLoader} for one data class (the app's copy of Glide's
 * QMediaStoreUriLoader.Factory; ActivityIntentModelLoader passes the class). The loader it builds
 * tries the media file first and the uri itself second, both through Glide's registered loaders.
 */
public abstract class BaseTask implements ModelLoaderFactory<Uri, Object> {
    public final Context context;
    public final Class dataClass;

    public BaseTask(Context context, Class dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }

    @Override
    public final ModelLoader<Uri, Object> build(MultiModelLoaderFactory multiFactory) {
        return new MediaStoreUriLoader(context, multiFactory.build(File.class, dataClass), multiFactory.build(Uri.class, dataClass), dataClass);
    }

    @Override
    public final void teardown() {
        // Nothing is held, so there is nothing to release.
    }
}
