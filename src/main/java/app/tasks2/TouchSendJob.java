package app.tasks2;

import app.hid.InputController;
import app.hid.InputDeviceRegistry;
import app.server.InputServer;

/**
 * Sends one mouse-state report for a code, value and action, holding the server lock so other
 * reports cannot interleave.
 */
public final class TouchSendJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int $code;
    public final int $value;
    public final int $action;

    public TouchSendJob(int code, int value, int action, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.$code = code;
        this.$value = value;
        this.$action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        TouchSendJob job = new TouchSendJob(this.$code, this.$value, this.$action, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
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
        return kotlin.Unit.INSTANCE;
    }
}
