package app.index;

import java.util.TreeMap;

/**
 * Map keyed by strings compared without regard to case.
 */
public final class CaseInsensitiveIndex {
    // item internal store
    public final TreeMap map;

    /**
     * Both branches create the same map, so the mode argument has no effect on ordering or lookup.
     */
    public CaseInsensitiveIndex(int mode) {
        if (mode == 1) {
            this.map = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        } else {
            this.map = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        }
    }
}
