package app.tasks2;

import app.parcel.assets.KeyEvent2;
import app.server.InputServer;

/**
 * Coroutine job that hands one stored key event to the server's key dispatch.
 */
public final class ReleaseDeviceJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final KeyEvent2 $ev;

    public ReleaseDeviceJob(KeyEvent2 keyEvent2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$ev = keyEvent2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // A fresh job is built for each run, so the stored event is reused while the continuation
        // changes.
        ReleaseDeviceJob job = (ReleaseDeviceJob) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReleaseDeviceJob(this.$ev, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        InputServer inputServer = InputHub.server;
        InputServer.dispatchKeyEvent(this.$ev);
        return kotlin.Unit.INSTANCE;
    }
}
