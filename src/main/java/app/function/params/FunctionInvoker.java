package app.function.params;

import capture.CaptureMathContext;
import app.meldalin.constraints.ErrorStateBinding;
import context.CoroutineImplResult;
import parse.ParseException;

/**
 * The first overload returns a value and receives error state; the second only runs for its
 * effects.
 */
public interface FunctionInvoker {

    CaptureMathContext invoke(ErrorStateBinding state, CoroutineImplResult context, CaptureMathContext... args) throws ParseException;

    /**
     * This overload takes no error state and returns nothing.
     */
    void invoke(CoroutineImplResult context, CaptureMathContext... args) throws ParseException;

}
