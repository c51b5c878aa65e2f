/*
 * A marker extending kotlin.Function that declares no invoke method of its own.
 */
package functions;

public interface Function0 extends kotlin.Function {
}
