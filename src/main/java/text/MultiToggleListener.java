package text;

import app.dispatch2.KeyHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The timeout of KeyHandler's combo/sequence wait window (kind 2, the only kind the key handler
 * schedules): when no further key came in time, the buffered keys are settled through
 * finishSequence for the device they came from.
 */
public final class MultiToggleListener implements Function0<Unit> {
    public final int kind;
    public final KeyHandler owner;
    public final String deviceDescriptor;

    public MultiToggleListener(int kind, KeyHandler owner, String deviceDescriptor) {
        this.kind = kind;
        this.owner = owner;
        this.deviceDescriptor = deviceDescriptor;
    }

    @Override
    public Unit invoke() {
        owner.finishSequence(deviceDescriptor);
        return Unit.INSTANCE;
    }
}
