package app.collections;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Forwarding class: stands for CollectionUtils (collections., app.collections. forms) in the first commit's names;
// hands each member on to kotlin.collections.CollectionsKt / ArraysKt.
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** CollectionsKt.collectionSizeOrDefault(iterable, def) */
    public static int sizeOrDefault(Iterable<?> iterable, int def) {
        return CollectionsKt.collectionSizeOrDefault(iterable, def);
    }

    /** CollectionsKt.joinToString(iterable, separator, prefix, postfix, -1, "...", transform); a null argument takes its default. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator == null ? ", " : separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }

    /** ArraysKt.asIterable(array) */
    public static <T> Iterable<T> toIterable(T[] array) {
        return ArraysKt.asIterable(array);
    }

    /** CollectionsKt.collectionSizeOrDefault(iterable, def) */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int def) {
        return CollectionsKt.collectionSizeOrDefault(iterable, def);
    }
}
