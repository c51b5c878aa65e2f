package text;

/**
 * Forwarding class: stands for the compiler's string-concatenation helper in the first commit's
 * names (text.PathUtils.join); hands on to String concatenation.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }
}
