// Stand-in (Glide's EngineResource, package-private in com.bumptech.glide.load.engine): the copy of Glide's
// ActiveResources in actiondb/ActionRepository.kt wraps a released resource in one, under the name it uses.
package cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public final class CacheValue {
    public final Resource<?> resource;
    public final boolean memoryCacheable;
    public final boolean recyclable;
    public final Key key;
    public final CacheListener listener;

    public CacheValue(Resource<?> resource, boolean memoryCacheable, boolean recyclable, Key key, CacheListener listener) {
        this.resource = resource;
        this.memoryCacheable = memoryCacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }

    public Resource<?> getResource() {
        return resource;
    }

    public boolean isMemoryCacheable() {
        return memoryCacheable;
    }
}
