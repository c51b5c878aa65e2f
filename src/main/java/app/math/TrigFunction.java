package app.math;

import com.ezylang.evalex.EvaluationException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

/**
 * One class serves ten trig variants, chosen by the id fixed at construction.
 */
@FunctionParameter(name = "value")
public final class TrigFunction extends AbstractFunction {

    public final int functionId;

    public TrigFunction(int functionId) {
        this.functionId = functionId;
    }

    @Override
    public final EvaluationValue evaluate(
            Expression invariant, Token node,
            EvaluationValue... args) {

        // Selects degree conversion, secant, sine and tangent variants (plain, in degrees, hyperbolic)
        switch(functionId) {
            case 0:
                // Id 0 only converts degrees to radians: 180 gives about 3.14159.
                return invariant.convertDoubleValue(Math.toRadians(args[0].getNumberValue().doubleValue()));
            case 1:
                // Secant in degrees; at 90 the cosine is a tiny nonzero double, so the result is
                // huge rather than infinite.
                return invariant.convertDoubleValue(1.0 / Math.cos(Math.toRadians(args[0].getNumberValue().doubleValue())));
            case 2:
                return invariant.convertDoubleValue(1.0 / Math.cosh(args[0].getNumberValue().doubleValue()));
            case 3:
                return invariant.convertDoubleValue(1.0 / Math.cos(args[0].getNumberValue().doubleValue()));
            case 4:
                return invariant.convertDoubleValue(Math.sin(Math.toRadians(args[0].getNumberValue().doubleValue())));
            case 5:
                return invariant.convertDoubleValue(Math.sinh(args[0].getNumberValue().doubleValue()));
            case 6:
                return invariant.convertDoubleValue(Math.sin(args[0].getNumberValue().doubleValue()));
            case 7:
                return invariant.convertDoubleValue(Math.tan(Math.toRadians(args[0].getNumberValue().doubleValue())));
            case 8:
                return invariant.convertDoubleValue(Math.tanh(args[0].getNumberValue().doubleValue()));
            // Every id outside 0..8, negative ones included, falls through to plain tangent in
            // radians.
            default:
                return invariant.convertDoubleValue(Math.tan(args[0].getNumberValue().doubleValue()));
        }
    }
}
