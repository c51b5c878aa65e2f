/*
 * A two-argument contract; ClearFieldsCoroutine implements it with a scope and a continuation.
 */
package functions;

public interface SuspendFunction2 extends kotlin.Function {
    Object invoke2(Object obj, Object obj2);
}
