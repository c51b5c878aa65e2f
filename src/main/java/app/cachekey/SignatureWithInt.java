package app.cachekey;

import B1.f_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SignatureWithInt implements f_2 {

    public final int version;

    public final f_2 key;

    public SignatureWithInt(int version, f_2 key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public void a(MessageDigest digest) {
        // The key is digested before the version. Swapping the order would change every existing
        // digest.
        key.a(digest);
        // The version is written as four big-endian bytes, so 1 becomes 00 00 00 01.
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
        return W1.o.h(version, key);
    }
}
