package app.math;

import com.ezylang.evalex.EvaluationException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

import java.math.BigDecimal;

/**
 * Computes the arc sine of its first argument, rejecting values outside -1..1 before converting to
 * double.
 */
@FunctionParameter(name = "value")
public final class ArcSineFunction extends AbstractFunction {

    public static final BigDecimal MINUS_ONE = BigDecimal.valueOf(-1);

    @Override
    public final EvaluationValue evaluate(
            Expression invariant, Token node,
            EvaluationValue... args) throws EvaluationException {

        BigDecimal x = args[0].getNumberValue();

        // Range checks use BigDecimal compareTo, so a value like 1.0000000001 is rejected even
        // where its double would round to 1.
        if (x.compareTo(BigDecimal.ONE) > 0) {
            throw new EvaluationException(
                    node, "Illegal asinr(x) for x > 1: x = " + x);
        }

        if (x.compareTo(MINUS_ONE) < 0) {
            throw new EvaluationException(
                    node, "Illegal asinr(x) for x < -1: x = " + x);
        }

        // Result is in radians, from -pi/2 to pi/2; asin(1) gives about 1.5708.
        return invariant.convertDoubleValue(Math.asin(args[0].getNumberValue().doubleValue()));
    }
}
