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
}
