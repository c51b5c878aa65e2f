package collections;

import java.util.Comparator;
import java.util.List;

// Forwarding class: stands for kotlin.collections.CollectionsKt's sorting statics under the first commit's name
// collections.Sorting; hands each member on to CollectionsKt.
public final class Sorting {
    private Sorting() {
    }

    /** CollectionsKt.sortedWith(Iterable, Comparator) */
    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }
}
