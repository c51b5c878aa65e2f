package protocol;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAPublicKey;

/** The adb key formats: the signature padding for AUTH tokens and the public key as adbd reads it. */
public final class CryptoUtils {
    /** Words of a 2048-bit modulus. */
    public static final int KEY_LENGTH_WORDS = 64;

    /**
     * PKCS#1 v1.5 block for a SHA-1 digest in a 2048-bit key: 00 01, 0xff up to the separator,
     * 00, then the SHA-1 DigestInfo prefix; the 20-byte token follows it.
     */
    public static final int[] PADDING_INTS = padding();
    public static final byte[] SIGNATURE_PADDING = toBytes(PADDING_INTS);

    private CryptoUtils() {
    }

    private static int[] padding() {
        int[] digestInfo = {0x00, 0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};
        int length = KEY_LENGTH_WORDS * 4 - 20;
        int[] block = new int[length];
        block[0] = 0x00;
        block[1] = 0x01;
        int ffEnd = length - digestInfo.length;
        for (int i = 2; i < ffEnd; i++) {
            block[i] = 0xff;
        }
        System.arraycopy(digestInfo, 0, block, ffEnd, digestInfo.length);
        return block;
    }

    private static byte[] toBytes(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * The public key in adbd's format (modulus length in words, n0inv, modulus and rr as
     * little-endian words, exponent), base64, then " name" and a NUL.
     */
    public static byte[] encodeKey(RSAPublicKey key, String name) {
        BigInteger n = key.getModulus();
        BigInteger r32 = BigInteger.ZERO.setBit(32);
        BigInteger n0inv = n.remainder(r32).modInverse(r32).negate().mod(r32);
        BigInteger rr = BigInteger.ZERO.setBit(KEY_LENGTH_WORDS * 32).modPow(BigInteger.valueOf(2), n);
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + KEY_LENGTH_WORDS * 4 * 2 + 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(KEY_LENGTH_WORDS);
        buffer.putInt(n0inv.intValue());
        putLittleEndian(buffer, n);
        putLittleEndian(buffer, rr);
        buffer.putInt(key.getPublicExponent().intValue());
        String text = android.util.Base64.encodeToString(buffer.array(), android.util.Base64.NO_WRAP) + " " + name + "\0";
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void putLittleEndian(ByteBuffer buffer, BigInteger value) {
        byte[] bigEndian = value.toByteArray();
        byte[] words = new byte[KEY_LENGTH_WORDS * 4];
        for (int i = 0; i < words.length && i < bigEndian.length; i++) {
            words[i] = bigEndian[bigEndian.length - 1 - i];
        }
        buffer.put(words);
    }
}
