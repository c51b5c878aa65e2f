/*
 * Holds a fixed map from D-pad key codes to resource ids and its inverse. Both are built once, in
 * the static initializer, the first time the class is accessed.
 */
package dev.talbera.meldalin.util;

import app.collections.CollectionUtils;
import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class IconResourceMap {
    public static final Object iconIdsByKey;
    public static final LinkedHashMap keysByIconId;

    static {
        // D-pad key codes (19-23) mapped to resource ids
        Object mapOf = MapsKt.mapOf(new Pair(19, Integer.valueOf(2131428055)), new Pair(21, Integer.valueOf(2131428053)), new Pair(23, Integer.valueOf(2131428051)), new Pair(20, Integer.valueOf(2131428052)), new Pair(22, Integer.valueOf(2131428054)));
        iconIdsByKey = mapOf;
        Map map = (Map) mapOf;
        Iterable entrySet = map.entrySet();
        // Sizes the inverse map from the entry count through mapCapacity with a floor of 16. With
        // the 5 entries here that gives 16, so the map never needs to grow.
        int capacity = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(entrySet, 10));
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Values become keys. The five resource ids are distinct, so no key code is
            // overwritten.
            linkedHashMap.put(entry.getValue(), entry.getKey());
        }
        keysByIconId = linkedHashMap;
    }
}
