/*
 * Kotlin Function1 callbacks that take a Throwable and return Unit. The two shared instances
 * differ only in kind. Both branches cast the argument, so a non-Throwable value throws
 * ClassCastException.
 */
package dev.talbera.meldalin.util;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Both handlers ignore the error they receive.
public final class ErrorHandler implements Function1 {
    public static final ErrorHandler DEFAULT_HANDLER = new ErrorHandler(0);
    public static final ErrorHandler FALLBACK_HANDLER = new ErrorHandler(1);
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                Throwable error = (Throwable) value;
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = (Throwable) value;
                return Unit.INSTANCE;
            }
        }
    }
}
