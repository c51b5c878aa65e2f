package app.tasks2;

import app.parcel.assets.KeyEvent2;
import app.server.InputServer;

/**
 * Coroutine job that hands one stored key event to the server's key dispatch.
 */
public final class ReleaseDeviceJob extends k4.i_2 implements s4.p_2 {
    public final KeyEvent2 $ev;

    public ReleaseDeviceJob(KeyEvent2 keyEvent2, i4.c_2 continuation) {
        super(2, continuation);
        this.$ev = keyEvent2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 coroutineScope = (D4.w_2) obj;
        // A fresh job is built for each run, so the stored event is reused while the continuation
        // changes.
        ReleaseDeviceJob job = (ReleaseDeviceJob) m((i4.c_2) obj2, coroutineScope);
        e4.n_2 unit = e4.n_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new ReleaseDeviceJob(this.$ev, continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        InputServer inputServer = InputHub.server;
        InputServer.dispatchKeyEvent(this.$ev);
        return e4.n_2.a;
    }
}
