package dev.talbera.meldalin;

public final class FalseSupplier extends t4.l_2 implements s4.a_2 {
    /**
     * Single shared instance; ConstantBooleanHolder compares against it.
     */
    public static final FalseSupplier instance = new FalseSupplier(0);

    /**
     * Always returns Boolean.FALSE.
     */
    @Override
    public final Object a() {
        return Boolean.FALSE;
    }

    public FalseSupplier(int arity) {
        super(arity);
    }
}
