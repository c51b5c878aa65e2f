package app.background;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import coroutines.Builders;

import app.debug.TaggedHolder;

import dev.talbera.meldalin.IClient;
import dev.talbera.meldalin.services.AdbLibService;

import logging.AppLogger;

import mainthread.MainDispatcherHolder;

public final class ClientStub extends Binder implements IClient {
    public final AdbLibService service;

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public ClientStub(AdbLibService service) {
        this.service = service;
        attachInterface(this, "dev.talbera.meldalin.IClient");
    }

    @Override
    public final void launchIntent(int type, String data) {
        Intent intent;
        try {
            intent = Intent.parseUri(data, 0);
        } catch (Exception e) {
            AppLogger.INSTANCE.log("AdbLibService");
            TaggedHolder.flush();
            return;
        }
        Context context = this.service;
        // 0 starts an activity, 1 sends a broadcast, 2 starts a service.
        try {
            if (type == 0) {
                if (intent.getFlags() == 0) {
                    intent.addFlags(268435456);
                }
                context.getApplicationContext().startActivity(intent);
                return;
            } else if (type == 1) {
                context.getApplicationContext().sendBroadcast(intent);
                return;
            } else if (type == 2) {
                context.getApplicationContext().startService(intent);
                return;
            } else {
                return;
            }
        } catch (Exception e) {
        }
        AppLogger.INSTANCE.log("AdbLibService");
        TaggedHolder.flush();
    }

    @Override
    public final void runQuickAction(int targetAction, float delayTime, int requiredPackage, String gesture, String data, int[] codes) {
        AdbLibService service = this.service;
        LifecycleCoroutineScopeImpl scope = androidx.lifecycle.h0_2.g(service);
        Builders.launch(scope, MainDispatcherHolder.dispatcher, new UinputInjectJob(service, targetAction, delayTime, requiredPackage, gesture, codes, data, null), 2);
    }

    @Override
    public final void injectTouch(int touchAction, float x, int y, String duration) {
        AdbLibService service = this.service;
        LifecycleCoroutineScopeImpl scope = androidx.lifecycle.h0_2.g(service);
        Builders.launch(scope, MainDispatcherHolder.dispatcher, new AdbInjectTask(service, touchAction, x, y, duration, null), 2);
    }

    @Override
    public final void sendGamepadKey(int keyCode, int action, int uinputCode, int metaState, String duration) {
        AdbLibService service = this.service;
        LifecycleCoroutineScopeImpl scope = androidx.lifecycle.h0_2.g(service);
        Builders.launch(scope, MainDispatcherHolder.dispatcher, new GamepadKeyPressTask(keyCode, action, uinputCode, metaState, duration, service, null), 2);
    }

    @Override
    public final void runInjectCodes2(int keyCode, int action, int metaState, int uinputCode, String duration, String path, int[] codes) {
        AdbLibService service = this.service;
        LifecycleCoroutineScopeImpl scope = androidx.lifecycle.h0_2.g(service);
        Builders.launch(scope, MainDispatcherHolder.dispatcher, new GamepadKeyFallbackTask(keyCode, action, metaState, uinputCode, duration, service, codes, path, null), 2);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("dev.talbera.meldalin.IClient");
        }
        if (code == 1598968902) {
            reply.writeString("dev.talbera.meldalin.IClient");
            return true;
        }
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        injectTouch(data.readInt(), data.readFloat(), data.readInt(), data.readString());
                    } else {
                        sendGamepadKey(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString());
                    }
                } else {
                    runQuickAction(data.readInt(), data.readFloat(), data.readInt(), data.readString(), data.readString(),
                            data.createIntArray());
                }
            } else {
                runInjectCodes2(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(),
                        data.readString(), data.createIntArray());
            }
        } else {
            String string = data.readString();
            launchIntent(data.readInt(), string);
        }
        return true;
    }
}
