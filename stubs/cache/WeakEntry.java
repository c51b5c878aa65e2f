// Stand-in (Glide's ActiveResources.ResourceWeakReference, package-private): a weak reference to an active
// resource that keeps its key and, while it is memory-cacheable, the wrapped resource, so that the resource
// can be handed back once the reference is collected. Under the name actiondb/ActionRepository.kt uses.
package cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakEntry extends WeakReference<CacheValue> {
    public final Key key;
    public final boolean cacheable;
    public Resource<?> resource;

    public WeakEntry(Key key, CacheValue referent, ReferenceQueue<? super CacheValue> queue) {
        super(referent, queue);
        if (key == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.key = key;
        this.cacheable = referent.isMemoryCacheable();
        this.resource = cacheable ? referent.getResource() : null;
    }
}
