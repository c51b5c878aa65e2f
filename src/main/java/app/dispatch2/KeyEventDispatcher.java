package app.dispatch2;

import android.view.KeyEvent;

import java.util.List;

import app.model.ShortcutUtils;
import kotlin.coroutines.Continuation;

/**
 * Replays the key events KeyHandler held back while it waited for a combo or sequence that did
 * not come: a key with a binding of its own is queued as a remapped key; any other key is sent on
 * to the system, once, on its release.
 */
public final class KeyEventDispatcher extends KeyJob {
    public final List events;
    public final KeyHandler owner;
    public final String deviceDescriptor;

    public KeyEventDispatcher(List events, KeyHandler owner, String deviceDescriptor, Continuation continuation) {
        super(continuation);
        this.events = events;
        this.owner = owner;
        this.deviceDescriptor = deviceDescriptor;
    }

    @Override
    protected KeyJob copy(Continuation continuation) {
        return new KeyEventDispatcher(this.events, this.owner, this.deviceDescriptor, continuation);
    }

    @Override
    protected void run() {
        for (Object item : this.events) {
            KeyEvent event = ((DeviceNameFragment) item).event;
            int identity = this.owner.keyIdentity(event);
            if (this.owner.isBoundKey(identity, event, this.deviceDescriptor)) {
                this.owner.queueKey(event, this.deviceDescriptor);
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() != 0) {
                ShortcutUtils.sendKeyCode(this.owner.context, this.owner.settings(), event.getKeyCode());
            }
        }
    }
}
