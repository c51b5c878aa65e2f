// Stand-in (Glide's EngineResource.ResourceListener, package-private): told when an active resource is
// released, under the name actiondb/ActionRepository.kt uses.
package cache;

import com.bumptech.glide.load.Key;

public interface CacheListener {
    void onRelease(Key key, CacheValue resource);
}
