package common;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;

import java.util.concurrent.Executor;

import app.model.ConnectionType;

/**
 * One Bluetooth-device action to apply once its profile proxy arrives (ProfileConnector): connect
 * or disconnect the device; for the HID profile the app registers with the executor and callback
 * first.
 */
public final class ConnectionRequest {
    private final ConnectionType kind;
    private final BluetoothDevice device;
    private final Executor executor;
    private final BluetoothHidDevice.Callback callback;

    public ConnectionRequest(ConnectionType kind, BluetoothDevice device, Executor executor, BluetoothHidDevice.Callback callback) {
        this.kind = kind;
        this.device = device;
        this.executor = executor;
        this.callback = callback;
    }

    public ConnectionType getKind() {
        return this.kind;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public BluetoothHidDevice.Callback getCallback() {
        return this.callback;
    }
}
