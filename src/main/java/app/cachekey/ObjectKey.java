package app.cachekey;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * 普通对象值
 */
public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(Object object) {
        // The guard runs before assignment, so the methods below dereference object without null
        // checks.
        com.bumptech.glide.util.Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest uses toString() encoded with Key.a, while equals uses object.equals. Two
        // objects that are equal under one need not match under the other.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
