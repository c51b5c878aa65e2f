/*
 * Adapter that exposes FalseSupplier.instance as its function, so every ConstantBooleanHolder
 * equals every other one and they all share one hash code. This holds because equals and hashCode
 * both defer to that single delegate.
 */
package dev.talbera.meldalin;

public final class ConstantBooleanHolder implements kotlin.jvm.internal.FunctionAdapter {
    @Override
    public final kotlin.Function getFunctionDelegate() {
        return FalseSupplier.instance;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (obj instanceof ConstantBooleanHolder) {
            kotlin.jvm.internal.FunctionAdapter adapter = (kotlin.jvm.internal.FunctionAdapter) obj;
            if (adapter != null) {
                result = FalseSupplier.instance.equals(adapter.getFunctionDelegate());
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return FalseSupplier.instance.hashCode();
    }
}
