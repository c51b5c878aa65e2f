/*
 * Pairs a ConcurrentHashMap from String to String with a key set backed by another
 * ConcurrentHashMap, so both allow concurrent access.
 */
package app.rules;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StateCache {
    public final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    public final Set<String> keys;

    public StateCache() {
        this.keys = Collections.newSetFromMap(new ConcurrentHashMap());
    }
}
