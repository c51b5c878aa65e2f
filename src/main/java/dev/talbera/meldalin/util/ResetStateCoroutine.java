/*
 * Registers the controller's USB and TCP listeners on their stores with observeForever, the
 * reverse of the two clear coroutines, which each remove one of these same listener fields. invoke
 * creates a fresh instance for the given completion and runs the body once without suspending.
 */
package dev.talbera.meldalin.util;

public final class ResetStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DeviceController manager;

    public ResetStateCoroutine(DeviceController deviceController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.manager = deviceController;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResetStateCoroutine resetStateCoroutine = (ResetStateCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resetStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new ResetStateCoroutine(this.manager, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        DeviceController deviceController = this.manager;
        // Both calls use the controller's listener fields, so those fields must still hold the
        // same objects when the clear coroutines remove them.
        deviceController.usbStore.observeForever(deviceController.usbListener);
        deviceController.tcpStore.observeForever(deviceController.tcpListener);
        return kotlin.Unit.INSTANCE;
    }
}
