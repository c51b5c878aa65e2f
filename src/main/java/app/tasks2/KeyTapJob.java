package app.tasks2;

import app.hid.InputController;
import app.hid.InputDeviceRegistry;
import app.server.InputServer;

/**
 * Taps a key under one server lock: a 50 ms wait, then a press report with -1, then a release
 * report with 1, each followed by a 10 ms pause.
 */
public final class KeyTapJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int $keyCode;

    public KeyTapJob(int keyCode, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.$keyCode = keyCode;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        KeyTapJob job = new KeyTapJob(this.$keyCode, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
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
        return kotlin.Unit.INSTANCE;
    }
}
