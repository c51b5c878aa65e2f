/*
 * Looks up the stored Bluetooth device action whose uid equals the request's label and carries it
 * out. A CONNECT action runs right here through a BluetoothRequest built from the entity's name
 * and address. Every other action is handed to ConnectBtDeviceCoroutine together with a
 * main-looper Handler and the IO dispatcher. When no entity matches, the coroutine ends without
 * doing anything, and since the body never suspends, invoke completes all of this in one call.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dorrovel.ConnectBtDeviceCoroutine;
import app.bluetooth.BluetoothRequest;
import app.support.AppHelper;
import app.entity.DorroVelEntity;
import app.model.Action;
import app.model.ConnectionType;
import dev.talbera.meldalin.data.db.AppDatabase;

public final class ConnectDeviceCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final Action request;

    public ConnectDeviceCoroutine(Context context, Action action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.request = action;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConnectDeviceCoroutine connectDeviceCoroutine = (ConnectDeviceCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        connectDeviceCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new ConnectDeviceCoroutine(this.context, this.request, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The label serves as the uid key for the lookup; an unknown label yields null and the
        // body goes straight to returning Unit.
        String id = this.request.label;
        AppHelper appHelper = AppDatabase.helper;
        Context context = this.context;
        DorroVelEntity entity = dev.talbera.meldalin.features.dorrovel.BtDeviceActionStore.findByUid(context, id);
        if (entity != null) {
            if (entity.getAction() == ConnectionType.CONNECT) {
                // For CONNECT, the request (BluetoothDeviceConnection in the first commit)
                // connects the device through its profile proxy (BluetoothRequest.perform).
                new BluetoothRequest(entity.getDeviceName(), entity.getDeviceAddress(), BluetoothAction.CONNECT).perform(context);
            } else {
                // Anything the launched coroutine posts through this Handler runs on the main
                // thread, while its own work is given the IO dispatcher.
                Handler handler = new Handler(Looper.getMainLooper());
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                D4.z_2.v(D4.z_2.b(kotlinx.coroutines.Dispatchers.getIO()), null, new ConnectBtDeviceCoroutine(context, entity, handler, null), 3);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
