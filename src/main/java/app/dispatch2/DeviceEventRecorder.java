package app.dispatch2;

import android.view.KeyEvent;

import kotlin.coroutines.Continuation;

/**
 * Records a key pressed while the remap screen listens for keys: the time of the press and the
 * remote it came from, read when the release is reported.
 */
public final class DeviceEventRecorder extends KeyJob {
    /** The remote of the last key recorded for the remap screen. */
    public static volatile String lastDeviceDescriptor = "";

    public final KeyEvent event;
    public final KeyHandler owner;
    public final String deviceDescriptor;

    public DeviceEventRecorder(KeyEvent event, KeyHandler owner, String deviceDescriptor, Continuation continuation) {
        super(continuation);
        this.event = event;
        this.owner = owner;
        this.deviceDescriptor = deviceDescriptor;
    }

    @Override
    protected KeyJob copy(Continuation continuation) {
        return new DeviceEventRecorder(this.event, this.owner, this.deviceDescriptor, continuation);
    }

    @Override
    protected void run() {
        this.owner.lastKeyTime = this.event.getEventTime();
        lastDeviceDescriptor = this.deviceDescriptor != null ? this.deviceDescriptor : "";
    }
}
