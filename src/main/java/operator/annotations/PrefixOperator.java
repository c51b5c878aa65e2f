/*
 * Runtime-retained prefix operator marker. Omitted elements default to left-associative and
 * precedence 60, the same as the infix marker.
 */
package operator.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrefixOperator {
    boolean leftAssociative() default true;

    int precedence() default 60;
}
