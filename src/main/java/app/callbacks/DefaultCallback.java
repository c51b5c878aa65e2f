package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback that does nothing when invoked. kind tells the places it stands in apart
 * (PreferenceAdapter's item filter uses 21); every kind returns Unit.
 */
public final class DefaultCallback implements Function0<Object> {
    public final int kind;

    public DefaultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
