/*
 * A marker interface over kotlin.Function that adds no members at all.
 */
package functions;

public interface Function0Marker extends kotlin.Function {
}
