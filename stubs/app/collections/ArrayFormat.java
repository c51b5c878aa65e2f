package app.collections;

import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

// Forwarding class: stands for ArrayFormat (collections., app.collections., arrays., f4. forms) in the first
// commit's names; hands each member on to kotlin.collections.ArraysKt / SetsKt.
public final class ArrayFormat {
    private ArrayFormat() {
    }

    /** ArraysKt.contains(array, value) */
    public static boolean contains(int[] array, int value) {
        return ArraysKt.contains(array, value);
    }

    /** ArraysKt.contains(array, value) */
    public static <T> boolean contains(T[] array, T value) {
        return ArraysKt.contains(array, value);
    }

    /** ArraysKt.indexOf(array, value) */
    public static <T> int indexOf(T[] array, T value) {
        return ArraysKt.indexOf(array, value);
    }

    /** ArraysKt.asList(array) */
    public static <T> List<T> asList(T[] array) {
        return ArraysKt.asList(array);
    }

    /** ArraysKt.filterNotNull(array) */
    public static <T> List<T> filterNotNull(T[] array) {
        return ArraysKt.filterNotNull(array);
    }

    /** SetsKt.setOf(elements) */
    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }

    /** ArraysKt.joinToString(array) with its defaults (", ") */
    public static String format(int[] array) {
        return ArraysKt.joinToString(array, ", ", "", "", -1, "...", null);
    }

    /** ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform); mask: prefix/postfix/limit/truncated at their defaults */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String joinToString(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
