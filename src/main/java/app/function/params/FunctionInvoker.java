/*
 * Declares the two call forms for a function over EvaluationValue arguments: one returning a value
 * with an error state, one returning nothing.
 */
package app.function.params;

import com.ezylang.evalex.data.EvaluationValue;
import app.meldalin.constraints.ErrorStateBinding;
import com.ezylang.evalex.parser.Token;
import parse.ParseException;

public interface FunctionInvoker {

    EvaluationValue invoke(ErrorStateBinding state, Token context, EvaluationValue... args) throws ParseException;

    void invoke(Token context, EvaluationValue... args) throws ParseException;

}
