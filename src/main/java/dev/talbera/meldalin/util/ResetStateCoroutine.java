package dev.talbera.meldalin.util;

/**
 * Coroutine body that registers the USB and TCP listeners again, undoing ClearAppState and
 * ClearInput.
 */
public final class ResetStateCoroutine extends k4.i_2 implements s4.p_2 {
    public final DeviceController manager;

    public ResetStateCoroutine(DeviceController deviceController, i4.c_2 continuation) {
        super(2, continuation);
        this.manager = deviceController;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        ResetStateCoroutine resetStateCoroutine = (ResetStateCoroutine) m((i4.c_2) completion, (D4.w_2) scope);
        e4.n_2 unit = e4.n_2.a;
        resetStateCoroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object scope) {
        return new ResetStateCoroutine(this.manager, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        DeviceController deviceController = this.manager;
        // Registration order is USB first, then TCP; a second run may register the same listener
        // twice, depending on how each store handles duplicates.
        deviceController.usbStore.register(deviceController.usbListener);
        deviceController.tcpStore.register(deviceController.tcpListener);
        return e4.n_2.a;
    }
}
