package B4;

// Forwarding class: stands for kotlin.text.StringsKt under the first commit's name B4.l_2;
// hands each member on to the real StringsKt call.
public final class l_2 {
    private l_2() {
    }

    /** StringsKt.startsWith(String, String, boolean) */
    public static boolean i0(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** StringsKt.isBlank(CharSequence) */
    public static boolean s0(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** StringsKt.trim(CharSequence) */
    public static CharSequence L0(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** StringsKt.substringAfterLast(String, char, String): the text after the last '/' */
    public static String F0(String text) {
        return kotlin.text.StringsKt.substringAfterLast(text, '/', text);
    }

    /** StringsKt.trim(String, char...) */
    public static String M0(String text, char c) {
        return kotlin.text.StringsKt.trim(text, new char[]{c});
    }

    /** StringsKt.substringAfterLast(String, char, String) */
    public static String E0(String text, char delimiter, String missing) {
        return kotlin.text.StringsKt.substringAfterLast(text, delimiter, missing);
    }

    /** StringsKt.trimEnd(String, char...) */
    public static String N0(String text, char c) {
        return kotlin.text.StringsKt.trimEnd(text, new char[]{c});
    }

    /** StringsKt.takeLast(String, 4) (constant argument folded in; compared with ".zip") */
    public static String J0(String text) {
        return kotlin.text.StringsKt.takeLast(text, 4);
    }

    /** StringsKt.split(CharSequence, String[], ignoreCase = false, limit = 0) */
    public static java.util.List<String> A0(CharSequence text, String[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }
}
