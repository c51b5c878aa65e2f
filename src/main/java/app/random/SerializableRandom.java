/*
 * A stateless front that forwards every call, including the bounded nextInt, to
 * RandomBase.DEFAULT_RANDOM. It has no fields to serialize, and all instances share one source.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandom extends RandomBase implements Serializable {
    @Override // app.random.RandomBase
    public final int nextBits(int bitCount) {
        return RandomBase.DEFAULT_RANDOM.nextBits(bitCount);
    }

    @Override // app.random.RandomBase
    public final int nextInt() {
        return RandomBase.DEFAULT_RANDOM.nextInt();
    }

    @Override // app.random.RandomBase
    public final int nextInt(int bound) {
        return RandomBase.DEFAULT_RANDOM.nextInt(bound);
    }

    @Override // app.random.RandomBase
    public final int nextInt(int from, int until) {
        return RandomBase.DEFAULT_RANDOM.nextInt(from, until);
    }
}
