package app.text;

import kotlin.text.StringsKt;

// Forwarding class: stands for app.text.StringUtils in the first commit's names; hands each member on to
// kotlin.text.StringsKt (defaults that the names dropped are passed explicitly).
public final class StringUtils {
    private StringUtils() {
    }

    /** StringsKt.indexOf(cs, string, start, ignoreCase) (mask: defaults already filled in) */
    public static int indexOf(CharSequence cs, String string, int start, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(cs, string, start, ignoreCase);
    }

    /** StringsKt.indexOfAny(cs, chars, start, ignoreCase) */
    public static int indexOfAny(CharSequence cs, char[] chars, int start, boolean ignoreCase) {
        return StringsKt.indexOfAny(cs, chars, start, ignoreCase);
    }

    /** StringsKt.regionMatchesImpl(cs, thisOffset, other, otherOffset, length, ignoreCase) */
    public static boolean regionMatchesImpl(CharSequence cs, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatchesImpl(cs, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /** StringsKt.isBlank(cs) */
    public static boolean isBlank(CharSequence cs) {
        return StringsKt.isBlank(cs);
    }

    /** StringsKt.contains(cs, other, ignoreCase) */
    public static boolean contains(CharSequence cs, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(cs, other, ignoreCase);
    }

    /** StringsKt.contains(cs, other, ignoreCase) */
    public static boolean containsIgnoreCase(CharSequence cs, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(cs, other, ignoreCase);
    }

    /** StringsKt.trim(CharSequence) */
    public static CharSequence trim(CharSequence cs) {
        return StringsKt.trim(cs);
    }

    /** StringsKt.split(cs, delimiters, false, 0) */
    public static java.util.List<String> split(CharSequence cs, char[] delimiters) {
        return StringsKt.split(cs, delimiters, false, 0);
    }

    /** StringsKt.split(cs, delimiters, false, 0) */
    public static java.util.List<String> split(CharSequence cs, String[] delimiters) {
        return StringsKt.split(cs, delimiters, false, 0);
    }

    /** StringsKt.trim(String, char...) */
    public static String trimChars(String s, char c) {
        return StringsKt.trim(s, new char[]{c});
    }

    /** StringsKt.indexOf(cs, c, start, false) (mask: ignoreCase left at its default) */
    public static int indexOf(CharSequence cs, char c, int start, int mask) {
        return StringsKt.indexOf(cs, c, start, false);
    }

    /** StringsKt.trimEnd(s, c) */
    public static String trimEnd(String s, char c) {
        return StringsKt.trimEnd(s, new char[]{c});
    }

    /** StringsKt.substringBefore(s, delimiter, s) */
    public static String substringBefore(String s, String delimiter) {
        return StringsKt.substringBefore(s, delimiter, s);
    }

    /** StringsKt.substringBefore(s, delimiter, missing) */
    public static String substringBefore(String s, String delimiter, String missing) {
        return StringsKt.substringBefore(s, delimiter, missing);
    }

    /** StringsKt.substringAfter(s, delimiter, missing) */
    public static String substringAfter(String s, String delimiter, String missing) {
        return StringsKt.substringAfter(s, delimiter, missing);
    }

    /** StringsKt.capitalize(s) (deprecated in the library, same result) */
    @SuppressWarnings("deprecation")
    public static String capitalize(String s) {
        return StringsKt.capitalize(s);
    }

    /** StringsKt.startsWith(cs, c, ignoreCase = false) */
    public static boolean startsWith(String s, char c) {
        return StringsKt.startsWith(s, c, false);
    }

    /** StringsKt.indexOf(CharSequence, String, int, boolean); the trailing mask only marked defaults */
    public static int indexOfDefaults(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    /** StringsKt.indexOf(CharSequence, String, int, boolean) */
    public static int indexOf(CharSequence cs, String string, int start, boolean ignoreCase) {
        return StringsKt.indexOf(cs, string, start, ignoreCase);
    }
}
