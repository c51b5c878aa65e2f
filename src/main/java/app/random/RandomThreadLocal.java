package app.random;

import java.util.Random;

/**
 * Holds one java.util.Random per thread for ThreadLocalPlatformRandom; each thread's is made on first use.
 */
public final class RandomThreadLocal extends ThreadLocal<Random> {

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
