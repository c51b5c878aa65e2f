package f4;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

// Forwarding class: stands for kotlin.collections.CollectionsKt under the first commit's name f4.k_2;
// hands each member on to the real CollectionsKt call.
public final class k_2 {
    private k_2() {
    }

    /** CollectionsKt.sortedWith(Iterable, Comparator) */
    public static List B0(Iterable iterable, Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }

    /** CollectionsKt.toBooleanArray(Collection) */
    public static boolean[] D0(Collection<Boolean> collection) {
        return kotlin.collections.CollectionsKt.toBooleanArray(collection);
    }

    /** CollectionsKt.toList(Iterable) */
    public static List H0(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }

    /** CollectionsKt.toMutableSet(Iterable) */
    public static Set K0(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toMutableSet(iterable);
    }

    /** CollectionsKt.plus(Collection, element) (an ArrayList); the first commit passes the element first */
    public static java.util.ArrayList u0(Object element, Collection collection) {
        return (java.util.ArrayList) kotlin.collections.CollectionsKt.plus(collection, element);
    }

    /** CollectionsKt.asSequence(Iterable) */
    public static kotlin.sequences.Sequence g0(Iterable iterable) {
        return kotlin.collections.CollectionsKt.asSequence(iterable);
    }

    /** CollectionsKt.joinToString(iterable, separator, prefix, postfix, -1, "...", transform); null arguments take their defaults (mask) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String q0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(iterable, separator == null ? ", " : separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }

    /** CollectionsKt.getOrNull(List, int) (argument order reversed in the names) */
    public static Object n0(int index, List list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

    /** CollectionsKt.contains(Iterable, Object) */
    public static boolean h0(Iterable iterable, Object element) {
        return kotlin.collections.CollectionsKt.contains(iterable, element);
    }

    /** CollectionsKt.toSet(Iterable) */
    public static Set L0(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toSet(iterable);
    }

    /** CollectionsKt.last(List) */
    public static Object r0(List list) {
        return kotlin.collections.CollectionsKt.last(list);
    }

    /** CollectionsKt.plus(Collection, Iterable) (an ArrayList at run time) */
    public static java.util.ArrayList v0(Collection collection, Iterable elements) {
        return (java.util.ArrayList) kotlin.collections.CollectionsKt.plus(collection, elements);
    }

    /** CollectionsKt.firstOrNull(List) */
    public static Object m0(List list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }
}
