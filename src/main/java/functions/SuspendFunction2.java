package functions;

/**
 * Two-argument call; ClearFieldsCoroutine takes the scope, then the continuation.
 */
public interface SuspendFunction2 extends lang.FunctionType {
    Object invoke2(Object obj, Object obj2);
}
