/*
 * A single-argument callable contract with an Object argument and result.
 */
package functions;

public interface Function extends kotlin.Function {
    Object invoke(Object obj);
}
