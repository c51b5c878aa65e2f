package app.collections;

import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

// Forwarding class: stands for CollectionExtensions (collections., app.collections., collectionutil. forms) in the
// first commit's names; hands each member on to kotlin.collections.CollectionsKt.
public final class CollectionExtensions {
    private CollectionExtensions() {
    }

    /** CollectionsKt.first(list) */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** CollectionsKt.single(list) */
    public static <T> T single(List<? extends T> list) {
        return CollectionsKt.single(list);
    }

    /** CollectionsKt.toSet(iterable) */
    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** CollectionsKt.toList(iterable) */
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** CollectionsKt.toCollection(iterable, destination) */
    public static <T, C extends java.util.Collection<? super T>> C copyInto(Iterable<? extends T> iterable, C destination) {
        return CollectionsKt.toCollection(iterable, destination);
    }

    /** CollectionsKt.getOrNull(list, index) (argument order reversed in the names) */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** CollectionsKt.last(list) */
    public static <T> T lastItem(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /** CollectionsKt.joinToString with every default (mask 63): separator ", " */
    public static String joinToString(Iterable<?> iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator == null ? ", " : separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }

    /** CollectionsKt.toIntArray(collection) */
    public static int[] toIntArray(java.util.Collection<Integer> collection) {
        return CollectionsKt.toIntArray(collection);
    }

    /** CollectionsKt.toByteArray(collection) */
    public static byte[] toByteArray(java.util.Collection<Byte> collection) {
        return CollectionsKt.toByteArray(collection);
    }

    /** CollectionsKt.toBooleanArray(collection) */
    public static boolean[] toBooleanArray(java.util.Collection<Boolean> collection) {
        return CollectionsKt.toBooleanArray(collection);
    }

    /** CollectionsKt.toCollection(iterable, new ArrayList()) */
    public static <T> java.util.ArrayList<T> toArrayList(Iterable<? extends T> iterable) {
        return CollectionsKt.toCollection(iterable, new java.util.ArrayList<T>());
    }

    /** CollectionsKt.last(list) */
    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /** CollectionsKt.sortedWith(iterable, comparator) */
    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, java.util.Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** kotlin.collections.CollectionsKt.firstOrNull(Iterable) */
    public static <T> T firstOrNull(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.firstOrNull(iterable);
    }

    /** CollectionsKt.contains(Iterable, Object) */
    public static <T> boolean contains(Iterable<? extends T> iterable, T element) {
        return CollectionsKt.contains(iterable, element);
    }

    /** CollectionsKt.toMutableList(Collection) (an ArrayList at run time) */
    public static <T> java.util.ArrayList<T> toMutableList(java.util.Collection<? extends T> collection) {
        return (java.util.ArrayList<T>) CollectionsKt.toMutableList(collection);
    }

    /** CollectionsKt.toList(Iterable): a copy to iterate while the source may change */
    public static <T> List<T> snapshot(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }
}
