/*
 * PlatformRandom backed by the calling thread's ThreadLocalRandom. For example, nextInt(1, 7)
 * returns a value from 1 to 6, and an origin not below the bound throws IllegalArgumentException.
 */
package app.data;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import util.arrays.Checks;
import app.random.PlatformRandom;

public final class ThreadLocalRandomSource extends PlatformRandom {
    @Override
    public final int nextInt(int i, int i2) {
        return ThreadLocalRandom.current().nextInt(i, i2);
    }

    @Override
    public final Random getRandom() {
        ThreadLocalRandom threadLocalRandomCurrent = ThreadLocalRandom.current();
        Checks.checkExpressionNotNull(threadLocalRandomCurrent, "current(...)");
        return threadLocalRandomCurrent;
    }
}
