package dev.talbera.meldalin.util;

/**
 * Coroutine body that unregisters the controller's TCP listener from its store.
 */
public final class ClearInputCoroutine extends k4.i_2 implements s4.p_2 {
    public final DeviceController manager;

    public ClearInputCoroutine(DeviceController deviceController, i4.c_2 continuation) {
        super(2, continuation);
        this.manager = deviceController;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        ClearInputCoroutine clearInputCoroutine = (ClearInputCoroutine) m((i4.c_2) completion, (D4.w_2) scope);
        e4.n_2 unit = e4.n_2.a;
        clearInputCoroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object scope) {
        return new ClearInputCoroutine(this.manager, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        DeviceController deviceController = this.manager;
        // Pairs with the tcpStore register call in ResetStateCoroutine.
        deviceController.tcpStore.remove(deviceController.tcpListener);
        return e4.n_2.a;
    }
}
