package app.index;

import java.util.function.Supplier;

/**
 * Supplies a new case-insensitive index.
 */
public final class CacheSupplier implements Supplier {
    @Override
    public final Object get() {
        // Both constructor modes build the same case-insensitive map, so the value 1 changes
        // nothing.
        return new CaseInsensitiveIndex(1);
    }
}
