package app.cachekey;

import B1.f_2;

import java.security.MessageDigest;

public final class EmptySignature implements f_2 {

    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * This adds nothing to the digest, so it leaves any combined key unchanged.
     */
    @Override
    public void a(MessageDigest messageDigest) {}

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
