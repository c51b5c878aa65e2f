package app.function.params;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok builds the constructor in field order, so reordering fields changes its argument order.
 */
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public final class FunctionParameterDefinition {

    public final String  name;
    public final boolean isVarArg;
    public final boolean isLazy;
    public final boolean nonZero;
    public final boolean nonNegative;

}
