/*
 * Static helpers: taking a prefix of a fixed 1-to-15 sequence, comparing or decrementing ints that
 * must not be zero, and starting or joining StringBuilders.
 */
package app.util3;

public abstract class StringBuilderHelper {
    public static final int[] SEQUENCE = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    // Returns the first length values of SEQUENCE.
    public static int[] copyPrefix(int length) {
        int[] copy = new int[length];
        // copyPrefix(3) returns {1, 2, 3}. A length above 15 makes arraycopy throw, and a negative
        // length fails at allocation.
        System.arraycopy(SEQUENCE, 0, copy, 0, length);
        return copy;
    }

    // Zero is rejected; any other value is compared directly.
    public static boolean isEqual(int value, int other) {
        if (value == 0) {
            // throw null raises a NullPointerException, so a zero first argument never returns.
            throw null;
        }
        // Only the first argument is checked. A zero second argument is compared normally.
        return value == other;
    }

    public static StringBuilder toBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder concat(String prefix, String suffix) {
        // concat("a", "b") yields a builder holding "ab" that callers can keep appending to.
        return toBuilder(prefix).append(suffix);
    }

    public static int decrement(int value) {
        if (value == 0) {
            // decrement(1) returns 0, while decrement(0) throws a NullPointerException instead of
            // returning -1.
            throw null;
        }
        return value - 1;
    }
}
