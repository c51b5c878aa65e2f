/*
 * Receives each profile proxy requested for one device, disconnects the device on that profile if
 * it is connected, and logs the outcome. The finally block always closes the proxy and decrements
 * the shared pending counter, even when the state query or the disconnect throws. When the count
 * falls to zero or below, the shared DisconnectTimeoutTask is run.
 */
package dorrovel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import holder.ValueChangeCallback;

import java.util.concurrent.atomic.AtomicInteger;

import app.logging.AppLogger;

import timber.log.Timber;

public final class ProfileServiceListener implements BluetoothProfile.ServiceListener {
    public final BluetoothDevice device;
    /**
     * Holder whose value is read back as the device for the log calls.
     */
    public final ValueChangeCallback holder;
    public final BluetoothAdapter adapter;
    /**
     * Shared with ConnectBtDeviceCoroutine, which starts it at 3, one per requested profile.
     */
    public final AtomicInteger pendingCount;
    public final DisconnectTimeoutTask onAllClosed;

    public ProfileServiceListener(BluetoothDevice bluetoothDevice, ValueChangeCallback valueChangeCallback, BluetoothAdapter bluetoothAdapter, AtomicInteger atomicInteger, DisconnectTimeoutTask onAllClosed) {
        this.device = bluetoothDevice;
        this.holder = valueChangeCallback;
        this.adapter = bluetoothAdapter;
        this.pendingCount = atomicInteger;
        this.onAllClosed = onAllClosed;
    }

    @Override
    public final void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
        DisconnectTimeoutTask onAllClosed = this.onAllClosed;
        AtomicInteger atomicInteger = this.pendingCount;
        BluetoothAdapter bluetoothAdapter = this.adapter;
        BluetoothDevice bluetoothDevice = this.device;
        try {
            int connectionState = bluetoothProfile.getConnectionState(bluetoothDevice);
            // 2 == STATE_CONNECTED: drop the connection on this profile
            if (connectionState == 2) {
                BtActions.disconnectDevice(bluetoothProfile, bluetoothDevice);
            }
            // Reads the device from the holder; it is used only for the log calls below.
            BluetoothDevice bluetoothDevice2 = (BluetoothDevice) this.holder.value;
            if (connectionState == 2) {
                Timber.Forest appLogger = AppLogger.logger;
                bluetoothDevice2.getAddress();
                if (i != 1 && i != 2 && i != 4) {
                    String.valueOf(i);
                }
                Object[] args = new Object[0];
                appLogger.getClass();
                AppLogger.debug(args);
            } else {
                Timber.Forest appLogger2 = AppLogger.logger;
                if (i != 1 && i != 2 && i != 4) {
                    String.valueOf(i);
                }
                bluetoothDevice2.getAddress();
                Object[] args = new Object[0];
                appLogger2.getClass();
                AppLogger.debug(args);
            }
        } finally {
            // Closing the proxy in finally releases it even when getConnectionState or the
            // disconnect throws.
            bluetoothAdapter.closeProfileProxy(i, bluetoothProfile);
            // the last closed profile proxy finishes the action
            if (atomicInteger.decrementAndGet() <= 0) {
                // The test is <= 0 rather than == 0, so any callback that comes after the count
                // reaches zero runs the task again.
                onAllClosed.run();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(int i) {
    }
}
