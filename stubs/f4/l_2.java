package f4;

import java.util.List;

// Forwarding class: stands for kotlin.collections.CollectionsKt (collection builders) under the first
// commit's name f4.l_2; hands each member on to the real CollectionsKt call.
public final class l_2 {
    private l_2() {
    }

    /** CollectionsKt.listOf(T...) */
    public static List W(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** CollectionsKt.getIndices(Collection) */
    public static kotlin.ranges.IntRange U(java.util.Collection collection) {
        return kotlin.collections.CollectionsKt.getIndices(collection);
    }

    /** kotlin.collections.CollectionsKt.arrayListOf(T...) (an ArrayList, as mutableListOf gives) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static java.util.ArrayList T(Object[] elements) {
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }

    /** CollectionsKt.throwIndexOverflow() */
    public static void a0() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** CollectionsKt.throwCountOverflow() */
    public static void Z() {
        kotlin.collections.CollectionsKt.throwCountOverflow();
    }

    /** kotlin.collections.CollectionsKt.mutableListOf(T...) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List X(Object[] elements) {
        return kotlin.collections.CollectionsKt.mutableListOf(elements);
    }
}
