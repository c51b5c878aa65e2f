/*
 * Zero-argument function that returns Boolean.FALSE on every call; instance is built once when the
 * class loads.
 */
package dev.talbera.meldalin;

public final class FalseSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FalseSupplier instance = new FalseSupplier(0);

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }

    public FalseSupplier(int arity) {
        super(arity);
    }
}
