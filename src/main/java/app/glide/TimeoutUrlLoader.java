package app.glide;

import app.cache.LruCache;
import app.misc.TaggedWrapper;
import app.model.LoadData;
import app.model.ModelCache;
import app.model.ModelKey;
import app.model.ModelLoader;
import app.model.ModelUrl;
import app.options.Option;
import app.options.Options;

import java.util.ArrayDeque;

public final class TimeoutUrlLoader implements ModelLoader {
    public final TaggedWrapper modelCache;

    /**
     * Memory-only option with a default of 2500; buildLoadData reads it on every request and
     * passes it to the fetcher.
     */
    public static final Option TIMEOUT =
            Option.memory(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public TimeoutUrlLoader(TaggedWrapper taggedwrapper) {
        modelCache = taggedwrapper;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int j, Options options) {
        ModelUrl url = (ModelUrl) obj;
        TaggedWrapper taggedwrapper = modelCache;
        // Without a cache wrapper, every url is used exactly as given.
        if (taggedwrapper != null) {
            // The lookup key goes back to the shared pool right after the get, under the pool's
            // lock. The put therefore takes a fresh key.
            ModelKey key = ModelKey.get(url);
            LruCache cache = (ModelCache) taggedwrapper.value;
            Object cached = cache.get(key);
            ArrayDeque keyPool = ModelKey.KEY_POOL;
            synchronized (keyPool) {
                keyPool.offer(key);
            }
            ModelUrl cachedUrl = (ModelUrl) cached;
            // On a miss this url is cached, so later equal urls reuse this instance.
            if (cachedUrl == null) {
                cache.put(ModelKey.get(url), url);
            } else {
                url = cachedUrl;
            }
        }
        int timeout = (Integer) options.get(TIMEOUT);
        return new LoadData(url, new com.bumptech.glide.load.data.k_2(url, timeout));
    }

    @Override
    public final boolean handles(Object obj) {
        return true;
    }
}
