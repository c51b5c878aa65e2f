package collections;

import java.util.Map;
import java.util.SortedMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;

// Forwarding class: stands for collections.MapBuilder in the first commit's names; hands each member on to
// kotlin.collections.MapsKt.
public final class MapBuilder {
    private MapBuilder() {
    }

    /** MapsKt.mapOf(pairs) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map mapOf(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** MapsKt.mapCapacity(expectedSize) */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** MapsKt.toMap(pairs) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map toMap(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }

    /** MapsKt.toSortedMap(map) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static SortedMap toSortedMap(Map map) {
        return MapsKt.toSortedMap(map);
    }
}
