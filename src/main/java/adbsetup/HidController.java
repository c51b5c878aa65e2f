package adbsetup;

import dev.talbera.meldalin.CursorController;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Hardware-mouse emulation for the cursor layout: moves and drags reach the screen through a
 * virtual pointer device (CursorController, served by the helper server of the privileged-access
 * part) instead of accessibility gestures. Each move runs as a job in {@link #scope}, off the main
 * thread.
 */
public final class HidController {
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    /** The device that moves reach; null until one is attached, then moves are dropped. */
    public volatile CursorController device;
    /** True once launchInit has run with a device attached. */
    public volatile boolean ready;

    public HidController(CursorController device) {
        this.device = device;
    }

    /** Readies the device: the mouse starts with its button up. */
    public void launchInit() {
        CursorController controller = this.device;
        if (controller == null) {
            return;
        }
        this.ready = true;
        controller.sendMouseMove(0.0f, 0.0f, 1, false);
    }

    /** One relative mouse move; device 0 is a mouse and 1 a touchpad, both move by the delta. */
    public void moveBy(float dx, float dy, int device, boolean buttonDown) {
        CursorController controller = this.device;
        if (controller != null) {
            controller.sendMouseMove(dx, dy, 1, buttonDown);
        }
    }

    /** One absolute move to a screen point; while dragging it is a touch move (action 2). */
    public void moveTo(float x, float y, int device, boolean dragging) {
        CursorController controller = this.device;
        if (controller == null) {
            return;
        }
        if (dragging) {
            controller.sendTouchEvent(x, y, 1, 2);
        } else {
            controller.sendMouseEvent(x, y, 1);
        }
    }

    public void close() {
        this.ready = false;
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
