package app.glide;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.util.Pools;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;

import java.io.File;

// Forwarding class: stands for Glide's QMediaStoreUriLoader.QMediaStoreUriFetcher (a private class of
// com.bumptech.glide.load.model.stream) under the name app/glide/MediaStoreUriLoader, the app's copy of
// QMediaStoreUriLoader, uses. Glide builds that fetcher only inside QMediaStoreUriLoader, which its public
// factories make; the factory is handed the two given loaders (media file first, the uri itself second), and the
// real fetcher it builds does the work. The real fetcher reads its data class only in getDataClass(), so that one
// answers with the class given here.
public final class MediaStoreFetcher implements DataFetcher<Object> {
    /** The real fetcher's static projection: the column queried for a media file's path. */
    public static final String[] SHARED_STATE = {MediaStore.MediaColumns.DATA};

    private final DataFetcher<Object> delegate;
    private final Class dataClass;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public MediaStoreFetcher(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Uri uri, int width,
            int height, Options options, Class dataClass) {
        this.dataClass = dataClass;
        MultiModelLoaderFactory loaders = new MultiModelLoaderFactory(new Pools.SimplePool<>(1)) {
            @Override
            public synchronized ModelLoader build(Class modelClass, Class ignoredDataClass) {
                return modelClass == File.class ? fileLoader : uriLoader;
            }
        };
        ModelLoader<Uri, ?> loader = new QMediaStoreUriLoader.InputStreamFactory(context).build(loaders);
        this.delegate = (DataFetcher<Object>) loader.buildLoadData(uri, width, height, options).fetcher;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Object> callback) {
        delegate.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        delegate.cleanup();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Object> getDataClass() {
        return dataClass;
    }

    @Override
    public DataSource getDataSource() {
        return delegate.getDataSource();
    }
}
