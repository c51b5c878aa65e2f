package functions;

/**
 * Single-argument function; argument and result are untyped Objects.
 */
public interface Function extends lang.FunctionType {
    Object invoke(Object obj);
}
