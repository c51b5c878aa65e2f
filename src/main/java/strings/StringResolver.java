package strings;

import android.content.Context;

/** Resolves the key of a "{key}" placeholder to the text that replaces it. */
public final class StringResolver {
    private StringResolver() {
    }

    /**
     * A key may carry an argument after a colon ("key:argument"); a value stored under the whole
     * key wins, else the one stored under the key alone. Returns null for unknown keys, and the
     * caller keeps the placeholder text unchanged.
     */
    public static String resolve(Context context, String key, ResourceId known) {
        if (key == null || known == null) {
            return null;
        }
        String value = known.values.get(key);
        int colon = key.indexOf(':');
        if (value == null && colon >= 0) {
            value = known.values.get(key.substring(0, colon));
        }
        return value;
    }
}
