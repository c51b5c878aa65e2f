/*
 * Glide loader that accepts every model as a GlideUrl and builds an HttpUrlFetcher for it. When a
 * ModelCache is supplied through the TaggedWrapper, equal URLs are collapsed to the first instance
 * seen. The fetcher's timeout comes from the request options under TIMEOUT.
 */
package app.glide;

import app.misc.TaggedWrapper;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import java.util.ArrayDeque;

public final class TimeoutUrlLoader implements ModelLoader {
    public final TaggedWrapper modelCache;

    /**
     * Uses the same key string as Glide's own HttpGlideUrlLoader timeout option, with a default of
     * 2500 milliseconds when the request sets none.
     */
    public static final Option TIMEOUT =
            Option.memory(
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
                    2500);

    public TimeoutUrlLoader(TaggedWrapper taggedwrapper) {
        modelCache = taggedwrapper;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int j, Options options) {
        GlideUrl url = (GlideUrl) obj;
        TaggedWrapper taggedwrapper = modelCache;
        // A null wrapper skips the cache. Width and height are passed as 0, so the cache entry
        // depends on the URL alone and the first URL stored is reused for later equal ones.
        if (taggedwrapper != null) {
            ModelCache cache = (ModelCache) taggedwrapper.value;
            Object cached = cache.get(url, 0, 0);
            GlideUrl cachedUrl = (GlideUrl) cached;
            if (cachedUrl == null) {
                cache.put(url, 0, 0, url);
            } else {
                url = cachedUrl;
            }
        }
        int timeout = (Integer) options.get(TIMEOUT);
        return new LoadData(url, new com.bumptech.glide.load.data.HttpUrlFetcher(url, timeout));
    }

    @Override
    public final boolean handles(Object obj) {
        return true;
    }
}
