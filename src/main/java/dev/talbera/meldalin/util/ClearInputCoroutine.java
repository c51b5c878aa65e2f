/*
 * Detaches the controller's tcpListener from tcpStore, the TCP counterpart of the USB cleanup. The
 * listener passed is the same field ResetStateCoroutine registers, so the controller has to keep
 * that field unchanged between the two calls.
 */
package dev.talbera.meldalin.util;

public final class ClearInputCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DeviceController manager;

    public ClearInputCoroutine(DeviceController deviceController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.manager = deviceController;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ClearInputCoroutine clearInputCoroutine = (ClearInputCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        clearInputCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        // create carries only the controller reference, so each invoke starts a new instance bound
        // to the given completion and runs its body to the end without suspending.
        return new ClearInputCoroutine(this.manager, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        DeviceController deviceController = this.manager;
        deviceController.tcpStore.removeObserver(deviceController.tcpListener);
        return kotlin.Unit.INSTANCE;
    }
}
