package app.tasks2;

import app.hid.InputController;
import app.hid.InputDeviceRegistry;
import app.server.InputServer;

/**
 * Taps a key under one server lock: a 50 ms wait, then a press report with -1, then a release
 * report with 1, each followed by a 10 ms pause.
 */
public final class KeyTapJob extends k4.i_2 implements s4.l_2 {
    public final int $keyCode;

    public KeyTapJob(int keyCode, i4.c_2 continuation) {
        super(1, continuation);
        this.$keyCode = keyCode;
    }

    @Override
    public final Object i(Object obj) {
        i4.c_2 continuation = (i4.c_2) obj;
        KeyTapJob job = new KeyTapJob(this.$keyCode, continuation);
        e4.n_2 unit = e4.n_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        InputServer inputServer = InputDeviceRegistry.server;
        int keyCode = this.$keyCode;
        synchronized (inputServer) {
            InputController inputController = InputDeviceRegistry.controller;
            if (inputController != null) {
                // The lead-in delay keeps the tap apart from the report sent just before it.
                inputController.delay(50);
            }
            inputServer.sendMouseState(keyCode, 0, -1, 0, 0);
            InputController inputController2 = InputDeviceRegistry.controller;
            if (inputController2 != null) {
                inputController2.delay(10);
            }
            inputServer.sendMouseState(keyCode, 0, 1, 0, 0);
            InputController inputController3 = InputDeviceRegistry.controller;
            if (inputController3 != null) {
                inputController3.delay(10);
            }
        }
        return e4.n_2.a;
    }
}
