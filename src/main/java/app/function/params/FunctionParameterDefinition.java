/*
 * Describes one function parameter as a name plus four flags, all final, with equality, hashing
 * and text covering all five fields.
 */
package app.function.params;


/**
 * The constructor takes the fields in declaration order.
 */
public final class FunctionParameterDefinition {

    public final String  name;
    public final boolean isVarArg;
    public final boolean isLazy;
    public final boolean nonZero;
    public final boolean nonNegative;

    // What Lombok's @AllArgsConstructor, @EqualsAndHashCode and @ToString generated, written out (the build runs no
    // annotation processor).
    public FunctionParameterDefinition(String name, boolean isVarArg, boolean isLazy, boolean nonZero, boolean nonNegative) {
        this.name = name;
        this.isVarArg = isVarArg;
        this.isLazy = isLazy;
        this.nonZero = nonZero;
        this.nonNegative = nonNegative;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FunctionParameterDefinition)) return false;
        FunctionParameterDefinition other = (FunctionParameterDefinition) o;
        // The name is compared null-safely, so two definitions with null names and equal flags are
        // equal, which keeps equals consistent with hashCode.
        return java.util.Objects.equals(name, other.name) && isVarArg == other.isVarArg && isLazy == other.isLazy
                && nonZero == other.nonZero && nonNegative == other.nonNegative;
    }

    @Override
    public int hashCode() {
        // Seeds with 1 and multiplies by 59 per field, using 43 for a null name and 79 or 97 for
        // true or false; a null name with all flags false gives 1256236062.
        int result = 1;
        result = result * 59 + (name == null ? 43 : name.hashCode());
        result = result * 59 + (isVarArg ? 79 : 97);
        result = result * 59 + (isLazy ? 79 : 97);
        result = result * 59 + (nonZero ? 79 : 97);
        result = result * 59 + (nonNegative ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "FunctionParameterDefinition(name=" + name + ", isVarArg=" + isVarArg + ", isLazy=" + isLazy
                + ", nonZero=" + nonZero + ", nonNegative=" + nonNegative + ")";
    }
}
