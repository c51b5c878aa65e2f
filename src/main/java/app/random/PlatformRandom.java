package app.random;

import java.util.Random;

/**
 * Every draw goes to the java.util.Random that the subclass returns from getRandom.
 */
public abstract class PlatformRandom extends RandomBase {
    public abstract Random getRandom();

    /**
     * (-bitCount) >> 31 is all ones for 1..32 and zero for 0, which also masks Java's shift by 32.
     */
    @Override
    public final int nextBits(int bitCount) {
        // Upper bitCount bits of a random int, or 0 when bitCount is 0.
        return ((-bitCount) >> 31) & (getRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextInt(int bound) {
        return getRandom().nextInt(bound);
    }
}
