package app.math;

import app.meldalin.constraints.ErrorStateBinding;

import java.math.BigDecimal;

/**
 * Computes the arc sine of its first argument, rejecting values outside -1..1 before converting to
 * double.
 */
public final class ArcSineFunction extends functions.AbstractFunction {

    public static final BigDecimal MINUS_ONE = BigDecimal.valueOf(-1);

    @Override
    public final values.ExpressionValue evaluate(
            ErrorStateBinding invariant, nodes.ParseNode node,
            values.ExpressionValue... args) throws errors.EvaluationException {

        BigDecimal x = args[0].getNumberValue();

        // Range checks use BigDecimal compareTo, so a value like 1.0000000001 is rejected even
        // where its double would round to 1.
        if (x.compareTo(BigDecimal.ONE) > 0) {
            throw new errors.EvaluationException(
                    node, "Illegal asinr(x) for x > 1: x = " + x, 0);
        }

        if (x.compareTo(MINUS_ONE) < 0) {
            throw new errors.EvaluationException(
                    node, "Illegal asinr(x) for x < -1: x = " + x, 0);
        }

        // Result is in radians, from -pi/2 to pi/2; asin(1) gives about 1.5708.
        return invariant.createValue(Math.asin(args[0].getNumberValue().doubleValue()));
    }
}
