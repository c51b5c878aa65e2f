/*
 * Supplies PlatformRandom with the Random held in a RandomThreadLocal field, reading it on every
 * call.
 */
package app.random;

import java.util.Random;

import util.arrays.Checks;

public final class ThreadLocalPlatformRandom extends PlatformRandom {

    public final RandomThreadLocal threadRandom = new RandomThreadLocal();

    @Override // app.random.PlatformRandom
    public final Random getRandom() {
        Object obj = this.threadRandom.get();
        // Fails through Checks if get returns null.
        Checks.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
