/*
 * Runtime-visible operator settings. Precedence has no default, so every use must give it.
 * Operands are eager and left-associative unless stated.
 */
package operator.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OperatorSpec {
    boolean leftAssociative() default true;

    boolean operandsLazy() default false;

    int precedence();
}
