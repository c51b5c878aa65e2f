package app.text;

import kotlin.text.StringsKt;

// Forwarding class: stands for app.text.StringUtils2 in the first commit's names (the StringsJVM part of
// kotlin.text.StringsKt); hands each member on to StringsKt.
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** StringsKt.startsWith(s, prefix, ignoreCase) */
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    /** StringsKt.endsWith(s, suffix, ignoreCase) */
    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(s, suffix, ignoreCase);
    }

    /** StringsKt.equals(String, String, boolean) */
    public static boolean textEquals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** StringsKt.replace(s, oldValue, newValue, ignoreCase = false) */
    public static String replace(String s, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(s, oldValue, newValue, false);
    }

    /** kotlin.text.StringsKt.equals(String, String, boolean) */
    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(a, b, ignoreCase);
    }

    /** StringsKt.regionMatches(thisStr, thisOffset, other, otherOffset, length, ignoreCase) (the names permute the parameters) */
    public static boolean regionMatches(int thisOffset, int otherOffset, int length, String thisStr, String other, boolean ignoreCase) {
        return StringsKt.regionMatches(thisStr, thisOffset, other, otherOffset, length, ignoreCase);
    }
}
