package app.dispatch2;

import app.entity.ActionEntity;
import kotlin.coroutines.Continuation;

/**
 * Runs the action of a key combo or sequence that KeyHandler matched, when its constraints are
 * met: the entry's single-press action.
 */
public final class ComboRunner extends KeyJob {
    public final ActionEntity entry;
    public final KeyHandler owner;
    public final String deviceDescriptor;

    public ComboRunner(ActionEntity entry, KeyHandler owner, String deviceDescriptor, Continuation continuation) {
        super(continuation);
        this.entry = entry;
        this.owner = owner;
        this.deviceDescriptor = deviceDescriptor;
    }

    @Override
    protected KeyJob copy(Continuation continuation) {
        return new ComboRunner(this.entry, this.owner, this.deviceDescriptor, continuation);
    }

    @Override
    protected void run() {
        java.util.List<String> devices = StateCollector.remoteDevices(this.entry);
        if (devices != null && !devices.contains(this.deviceDescriptor)) {
            return;
        }
        if (!ForegroundMonitor.matchesConstraints(this.entry)) {
            return;
        }
        this.owner.sendAction(this.entry.toActionConfig(), 0, 0);
    }
}
