/*
 * A callable contract taking four Object arguments and returning an Object.
 */
package functions;

public interface DispatchCallback extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
