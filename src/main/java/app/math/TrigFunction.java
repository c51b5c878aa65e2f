package app.math;

import app.meldalin.constraints.ErrorStateBinding;

/**
 * One class serves ten trig variants, chosen by the id fixed at construction.
 */
public final class TrigFunction extends functions.AbstractFunction {

    public final int functionId;

    public TrigFunction(int functionId) {
        this.functionId = functionId;
    }

    @Override
    public final values.ExpressionValue evaluate(
            ErrorStateBinding invariant, nodes.ParseNode node,
            values.ExpressionValue... args) {

        // Selects degree conversion, secant, sine and tangent variants (plain, in degrees, hyperbolic)
        switch(functionId) {
            case 0:
                // Id 0 only converts degrees to radians: 180 gives about 3.14159.
                return invariant.createValue(Math.toRadians(args[0].getNumberValue().doubleValue()));
            case 1:
                // Secant in degrees; at 90 the cosine is a tiny nonzero double, so the result is
                // huge rather than infinite.
                return invariant.createValue(1.0 / Math.cos(Math.toRadians(args[0].getNumberValue().doubleValue())));
            case 2:
                return invariant.createValue(1.0 / Math.cosh(args[0].getNumberValue().doubleValue()));
            case 3:
                return invariant.createValue(1.0 / Math.cos(args[0].getNumberValue().doubleValue()));
            case 4:
                return invariant.createValue(Math.sin(Math.toRadians(args[0].getNumberValue().doubleValue())));
            case 5:
                return invariant.createValue(Math.sinh(args[0].getNumberValue().doubleValue()));
            case 6:
                return invariant.createValue(Math.sin(args[0].getNumberValue().doubleValue()));
            case 7:
                return invariant.createValue(Math.tan(Math.toRadians(args[0].getNumberValue().doubleValue())));
            case 8:
                return invariant.createValue(Math.tanh(args[0].getNumberValue().doubleValue()));
            // Every id outside 0..8, negative ones included, falls through to plain tangent in
            // radians.
            default:
                return invariant.createValue(Math.tan(args[0].getNumberValue().doubleValue()));
        }
    }
}
