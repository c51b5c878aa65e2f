package app.collections;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

// Forwarding class: stands for app.collections.IterableExtensions in the first commit's names; hands addAll on to
// kotlin.collections.CollectionsKt (the names pass the elements first).
public final class IterableExtensions {
    private IterableExtensions() {
    }

    /** CollectionsKt.addAll(destination, elements) */
    public static <T> boolean addAll(Iterable<? extends T> elements, Collection<? super T> destination) {
        return CollectionsKt.addAll(destination, elements);
    }
}
