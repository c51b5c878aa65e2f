/*
 * Function1 that ignores its argument and returns Unit for both variants, providing two shared
 * no-op callbacks.
 */
package app.touch;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class IgnoreErrorFunction implements Function1 {
    public static final IgnoreErrorFunction IGNORE_ERROR = new IgnoreErrorFunction(0);
    public static final IgnoreErrorFunction IGNORE_ERROR_COPY = new IgnoreErrorFunction(1);
    public final int variant;

    public IgnoreErrorFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
