package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.actions.DorroVelCoroutine;
import app.bluetooth.BluetoothDeviceConnection;
import app.support.AppHelper;
import app.entity.DorroVelEntity;
import app.model.Action;
import app.model.ConnectionType;
import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * Coroutine body that looks up a Bluetooth device action by id and runs it.
 */
public final class ConnectDeviceCoroutine extends k4.i_2 implements s4.p_2 {
    public final Context context;
    public final Action request;

    public ConnectDeviceCoroutine(Context context, Action action, i4.c_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.request = action;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        ConnectDeviceCoroutine connectDeviceCoroutine = (ConnectDeviceCoroutine) m((i4.c_2) completion, (D4.w_2) scope);
        e4.n_2 unit = e4.n_2.a;
        connectDeviceCoroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object scope) {
        return new ConnectDeviceCoroutine(this.context, this.request, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        String id = this.request.id;
        AppHelper appHelper = AppDatabase.helper;
        Context context = this.context;
        DorroVelEntity entity = appHelper.getDatabase(context).dorroVelDao().findById(id);
        // An unknown id means the entity is null, and nothing happens.
        if (entity != null) {
            if (entity.getAction() == ConnectionType.CONNECT) {
                // For CONNECT, only a BluetoothDeviceConnection object is constructed here; no
                // other call is made on it.
                new BluetoothDeviceConnection(entity.getDeviceName(), entity.getDeviceAddress(), ConstraintRepository.CONNECT);
            } else {
                // Other actions are launched as a new coroutine on the K4.d_2.n dispatcher; the
                // main-thread Handler lets it post back to the UI.
                Handler handler = new Handler(Looper.getMainLooper());
                K4.e_2 dispatcher = D4.I_2.a;
                D4.z_2.v(D4.z_2.b(K4.d_2.n), null, new DorroVelCoroutine(context, entity, handler, null), 3);
            }
        }
        return e4.n_2.a;
    }
}
