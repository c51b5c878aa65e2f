// Replacement for outside code: BoringSSL's SPAKE2 over edwards25519 (spake25519), the password
// exchange of adb's wireless-debugging pairing. No served package has it (not BouncyCastle, not
// conscrypt), so it is written here, in the same wire form, from BigInteger arithmetic.
package spake2;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * One side of a SPAKE2 exchange as BoringSSL's SPAKE2_CTX does it: {@link #generateMessage}
 * gives the 32-byte message to send, {@link #processMessage} takes the peer's and gives the
 * 64-byte key, which only matches the peer's when both used the same password. Alice (the adb
 * pairing client) masks with M, Bob (the daemon) with N.
 */
public final class Spake2Context {
    static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    static final BigInteger L = BigInteger.ONE.shiftLeft(252).add(new BigInteger("27742317777372353535851937790883648493"));
    private static final BigInteger D = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(P)).mod(P);
    private static final BigInteger D2 = D.shiftLeft(1).mod(P);
    private static final BigInteger SQRT_M1 = BigInteger.valueOf(2).modPow(P.subtract(BigInteger.ONE).shiftRight(2), P);
    static final BigInteger[] BASE = decode(hex("5866666666666666666666666666666666666666666666666666666666666666"));
    static final BigInteger[] M = decode(hex("5ada7e4bf6ddd9adb6626d32131c6b5c51a1e347a3478f53cfcf441b88eed12e"));
    static final BigInteger[] N = decode(hex("10e3df0ae37d8e7a99b5fe74b44672103dbddcbd06af680d71329a11693bc778"));

    private final boolean alice;
    private final byte[] myName;
    private final byte[] theirName;
    private BigInteger privateKey;
    private BigInteger passwordScalar;
    private byte[] passwordHash;
    private byte[] myMsg;

    public Spake2Context(boolean alice, byte[] myName, byte[] theirName) {
        this.alice = alice;
        this.myName = myName.clone();
        this.theirName = theirName.clone();
    }

    public byte[] generateMessage(byte[] password) {
        byte[] random = new byte[64];
        new SecureRandom().nextBytes(random);
        return generateMessage(password, littleEndian(random).mod(L).shiftLeft(3));
    }

    /** The message for a given private scalar (already reduced and multiplied by the cofactor 8). */
    byte[] generateMessage(byte[] password, BigInteger privateScalar) {
        privateKey = privateScalar;
        passwordHash = sha512(password);
        BigInteger s = littleEndian(passwordHash).mod(L);
        // BoringSSL's fix for its missing cofactor shift: multiples of the order clear the low bits.
        for (int bit = 0; bit < 3; bit++) {
            if (s.testBit(bit)) {
                s = s.add(L.shiftLeft(bit));
            }
        }
        passwordScalar = s;
        BigInteger[] masked = add(multiply(BASE, privateKey), multiply(alice ? M : N, passwordScalar));
        myMsg = encode(masked);
        return myMsg.clone();
    }

    /** The 64-byte shared key from the peer's message; IllegalArgumentException if it is no point. */
    public byte[] processMessage(byte[] theirMsg) {
        if (myMsg == null || theirMsg.length != 32) {
            throw new IllegalStateException("SPAKE2 message missing or of the wrong size");
        }
        BigInteger[] masked = decode(theirMsg);
        if (masked == null) {
            throw new IllegalArgumentException("The peer's SPAKE2 message is not a curve point");
        }
        BigInteger[] peersMask = multiply(alice ? N : M, passwordScalar);
        BigInteger[] q = add(masked, negate(peersMask));
        byte[] shared = encode(multiply(q, privateKey));
        MessageDigest sha = digest();
        if (alice) {
            prefixed(sha, myName);
            prefixed(sha, theirName);
            prefixed(sha, myMsg);
            prefixed(sha, theirMsg);
        } else {
            prefixed(sha, theirName);
            prefixed(sha, myName);
            prefixed(sha, theirMsg);
            prefixed(sha, myMsg);
        }
        prefixed(sha, shared);
        prefixed(sha, passwordHash);
        return sha.digest();
    }

    private static void prefixed(MessageDigest sha, byte[] data) {
        sha.update(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(data.length).array());
        sha.update(data);
    }

    // Points in extended coordinates (X, Y, Z, T) with x = X/Z, y = Y/Z, xy = T/Z.

    static BigInteger[] add(BigInteger[] p, BigInteger[] q) {
        BigInteger a = p[1].subtract(p[0]).multiply(q[1].subtract(q[0])).mod(P);
        BigInteger b = p[1].add(p[0]).multiply(q[1].add(q[0])).mod(P);
        BigInteger c = p[3].multiply(D2).multiply(q[3]).mod(P);
        BigInteger d = p[2].shiftLeft(1).multiply(q[2]).mod(P);
        BigInteger e = b.subtract(a);
        BigInteger f = d.subtract(c);
        BigInteger g = d.add(c);
        BigInteger h = b.add(a);
        return new BigInteger[]{e.multiply(f).mod(P), g.multiply(h).mod(P), f.multiply(g).mod(P), e.multiply(h).mod(P)};
    }

    static BigInteger[] negate(BigInteger[] p) {
        return new BigInteger[]{P.subtract(p[0]).mod(P), p[1], p[2], P.subtract(p[3]).mod(P)};
    }

    static BigInteger[] multiply(BigInteger[] p, BigInteger k) {
        BigInteger[] result = {BigInteger.ZERO, BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO};
        for (int i = k.bitLength() - 1; i >= 0; i--) {
            result = add(result, result);
            if (k.testBit(i)) {
                result = add(result, p);
            }
        }
        return result;
    }

    static byte[] encode(BigInteger[] p) {
        BigInteger zInv = p[2].modInverse(P);
        BigInteger x = p[0].multiply(zInv).mod(P);
        BigInteger y = p[1].multiply(zInv).mod(P);
        byte[] out = new byte[32];
        byte[] be = y.toByteArray();
        for (int i = 0; i < 32 && i < be.length; i++) {
            out[i] = be[be.length - 1 - i];
        }
        if (x.testBit(0)) {
            out[31] |= (byte) 0x80;
        }
        return out;
    }

    /** Decodes as ref10's ge_frombytes does (y taken mod p); null when no x fits. */
    static BigInteger[] decode(byte[] s) {
        BigInteger v = littleEndian(s);
        boolean sign = v.testBit(255);
        BigInteger y = v.clearBit(255).mod(P);
        BigInteger yy = y.multiply(y).mod(P);
        BigInteger u = yy.subtract(BigInteger.ONE).mod(P);
        BigInteger w = D.multiply(yy).add(BigInteger.ONE).mod(P);
        BigInteger xx = u.multiply(w.modInverse(P)).mod(P);
        BigInteger x = xx.modPow(P.add(BigInteger.valueOf(3)).shiftRight(3), P);
        if (!x.multiply(x).mod(P).equals(xx)) {
            x = x.multiply(SQRT_M1).mod(P);
        }
        if (!x.multiply(x).mod(P).equals(xx)) {
            return null;
        }
        if (x.testBit(0) != sign) {
            x = P.subtract(x).mod(P);
        }
        return new BigInteger[]{x, y, BigInteger.ONE, x.multiply(y).mod(P)};
    }

    static BigInteger littleEndian(byte[] data) {
        byte[] be = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            be[i] = data[data.length - 1 - i];
        }
        return new BigInteger(1, be);
    }

    static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static byte[] sha512(byte[] data) {
        return digest().digest(data);
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
