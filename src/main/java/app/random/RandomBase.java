/*
 * Base for the random sources: subclasses supply raw bits and ints, and nextInt(from, until)
 * builds an evenly spread bounded draw from them. DEFAULT_RANDOM picks one of two implementations
 * by SDK level when the class loads.
 */
package app.random;

import app.data.ThreadLocalRandomSource;


public abstract class RandomBase {
    public static final PlatformRandom DEFAULT_RANDOM;

    static {
        DEFAULT_RANDOM = (android.os.Build.VERSION.SDK_INT >= 34) ? new ThreadLocalRandomSource() : new ThreadLocalPlatformRandom();
    }

    public abstract int nextBits(int bitCount);

    public int nextInt(int from, int until) {
        int offset;
        int candidate;
        if (until <= from) {
            Object fromValue = Integer.valueOf(from);
            Object untilValue = Integer.valueOf(until);
            StringBuilder sb = new StringBuilder("Random range is empty: [");
            sb.append(fromValue);
            sb.append(", ");
            sb.append(untilValue);
            sb.append(").");
            throw new IllegalArgumentException(sb.toString().toString());
        }
        int range = until - from;
        if (range <= 0 && range != Integer.MIN_VALUE) {
            // The range overflowed an int: draw until a value falls inside it.
            do {
                candidate = nextInt();
            } while (from > candidate || candidate >= until);
            return candidate;
        }
        // A power-of-two range takes just enough bits: range 8 has 28 leading zeros, so
        // nextBits(3) gives 0 to 7, and range 1 gives nextBits(0), which is always 0, so from is
        // returned. Otherwise a 31-bit value is reduced modulo range. It is redrawn when it falls
        // in the last incomplete block, where the sum overflows negative, so each offset is
        // equally likely.
        if (((-range) & range) == range) {
            offset = nextBits(31 - Integer.numberOfLeadingZeros(range));
        } else {
            int bits;
            do {
                bits = nextInt() >>> 1;
                offset = bits % range;
            } while ((range - 1 + (bits - offset)) < 0);
        }
        return from + offset;
    }

    public abstract int nextInt();

    public abstract int nextInt(int bound);
}
