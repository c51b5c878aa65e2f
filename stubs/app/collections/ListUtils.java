package app.collections;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

// Forwarding class: stands for kotlin.collections.CollectionsKt in the first commit's names (app.collections.ListUtils);
// hands each member on to CollectionsKt.
public final class ListUtils {
    private ListUtils() {
    }

    /** CollectionsKt.addAll(destination, elements) (the names pass the elements first) */
    public static <T> boolean addAll(Iterable<? extends T> elements, Collection<? super T> destination) {
        return CollectionsKt.addAll(destination, elements);
    }

    /** CollectionsKt.removeAll(list, predicate) */
    public static <T> boolean removeAll(java.util.List<T> list, kotlin.jvm.functions.Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
