package app.collections;

import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

// Forwarding class: stands for CollectionChecks (collections., app.collections., collectionutils. forms) in the
// first commit's names; hands each member on to kotlin.collections.CollectionsKt / ArraysKt.
public final class CollectionChecks {
    private CollectionChecks() {
    }

    /** CollectionsKt.listOf(elements) */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** ArraysKt.toList(int[]) */
    public static List<Integer> toList(int[] array) {
        return ArraysKt.toList(array);
    }

    /** ArraysKt.toList(T[]) */
    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }

    /** CollectionsKt.throwIndexOverflow() */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /** CollectionsKt.arrayListOf(T...) */
    public static <T> java.util.ArrayList<T> arrayListOf(T... elements) {
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }

    /** kotlin.collections.CollectionsKt.getLastIndex(List) */
    public static int lastIndex(List<?> list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    /** CollectionsKt.asIterable(Iterable), an inline-only identity in the stdlib */
    @SuppressWarnings("unchecked")
    public static <T> Iterable<T> asIterable(Iterable<? extends T> iterable) {
        return (Iterable<T>) iterable;
    }
}
