/*
 * A runtime-retained annotation that lets reflection read a parameter's name and four flags, each
 * defaulting to false.
 */
package app.function.params;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Param {

    /**
     * The parameter name
     */
    String name();

    boolean isVarArg() default false;

    boolean isLazy() default false;

    boolean nonZero() default false;

    boolean nonNegative() default false;

}
