package dev.talbera.meldalin;

/**
 * Every instance reports the shared FalseSupplier, so all instances compare equal.
 */
public final class ConstantBooleanHolder implements t4.g_2 {
    @Override
    public final e4.a_2 a() {
        return FalseSupplier.instance;
    }

    /**
     * True only for another ConstantBooleanHolder whose a() equals FalseSupplier.instance.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (obj instanceof ConstantBooleanHolder) {
            t4.g_2 adapter = (t4.g_2) obj;
            if (adapter != null) {
                result = FalseSupplier.instance.equals(adapter.a());
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Built from the same instance as equals, so equal holders always share a hash.
     */
    @Override
    public final int hashCode() {
        return FalseSupplier.instance.hashCode();
    }
}
