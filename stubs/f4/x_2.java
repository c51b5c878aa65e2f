package f4;

import java.util.Map;
import java.util.SortedMap;

// Forwarding class: stands for kotlin.collections.MapsKt under the first commit's name f4.x_2;
// hands each member on to the real MapsKt call.
public final class x_2 {
    private x_2() {
    }

    /** MapsKt.mapOf(Pair...) */
    public static Map U(kotlin.Pair[] pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    /** MapsKt.toSortedMap(Map) */
    public static SortedMap X(Map map) {
        return kotlin.collections.MapsKt.toSortedMap(map);
    }

    /** MapsKt.getValue(Map, key) */
    public static Object R(Map map, Object key) {
        return kotlin.collections.MapsKt.getValue(map, key);
    }
}
