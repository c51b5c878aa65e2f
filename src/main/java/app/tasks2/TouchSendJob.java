package app.tasks2;

import app.hid.InputController;
import app.hid.InputDeviceRegistry;
import app.server.InputServer;

/**
 * Sends one mouse-state report for a code, value and action, holding the server lock so other
 * reports cannot interleave.
 */
public final class TouchSendJob extends k4.i_2 implements s4.l_2 {
    public final int $code;
    public final int $value;
    public final int $action;

    public TouchSendJob(int code, int value, int action, i4.c_2 continuation) {
        super(1, continuation);
        this.$code = code;
        this.$value = value;
        this.$action = action;
    }

    @Override
    public final Object i(Object obj) {
        i4.c_2 continuation = (i4.c_2) obj;
        TouchSendJob job = new TouchSendJob(this.$code, this.$value, this.$action, continuation);
        e4.n_2 unit = e4.n_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        InputServer inputServer = InputDeviceRegistry.server;
        int value = this.$value;
        int action = this.$action;
        int code = this.$code;
        synchronized (inputServer) {
            inputServer.sendMouseState(code, 0, 0, value, action);
            InputController inputController = InputDeviceRegistry.controller;
            if (inputController != null) {
                // This 10 ms pause runs while the lock is held, spacing out the reports that
                // follow.
                inputController.delay(10);
            }
        }
        return e4.n_2.a;
    }
}
