/*
 * Glide Key combining another Key with an int version: the digest takes the wrapped key's bytes,
 * then the version as four big-endian bytes, and equals and hashCode use both, so changing version
 * yields a different cache key.
 */
package app.cachekey;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SignatureWithInt implements Key {

    public final int version;

    public final Key key;

    public SignatureWithInt(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        key.updateDiskCacheKey(digest);
        digest.update(ByteBuffer.allocate(Integer.BYTES).putInt(version).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SignatureWithInt) {
            SignatureWithInt other = (SignatureWithInt) o;
            return version == other.version && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(key, version);
    }
}
