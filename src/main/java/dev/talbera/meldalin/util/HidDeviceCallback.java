/*
 * Receives Bluetooth HID device-role callbacks and only logs them. Each override calls
 * TaggedHolder.logVerbose with an empty argument array and sends no reply. Connection changes log
 * once, and then once more for states 0 to 3.
 */
package dev.talbera.meldalin.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;

import app.debug.TaggedHolder;
import app.logging.AppLogger;

import util.arrays.Checks;

import java.util.Arrays;
import java.util.Objects;

public final class HidDeviceCallback extends BluetoothHidDevice.Callback {
    @Override
    public final void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int state) {
        timber.log.Timber.Forest logger = AppLogger.instance;
        bluetoothDevice.getName();
        bluetoothDevice.getAddress();
        Object[] args = new Object[0];
        logger.getClass();
        TaggedHolder.logVerbose(args);
        // The tests are nested, so each state in 0..3 reaches exactly one extra log call. For
        // example, state 2 passes the first two tests, fails state != 2, logs and returns. Any
        // other value, such as 5, returns with no second log. These values match
        // BluetoothProfile's disconnected, connecting, connected and disconnecting constants.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        return;
                    }
                    TaggedHolder.logVerbose(new Object[0]);
                    return;
                }
                TaggedHolder.logVerbose(new Object[0]);
                return;
            }
            TaggedHolder.logVerbose(new Object[0]);
            return;
        }
        TaggedHolder.logVerbose(new Object[0]);
    }

    /**
     * Only logs; nothing here calls the HID proxy to answer the report request.
     */
    @Override
    public final void onGetReport(BluetoothDevice bluetoothDevice, byte b, byte b1, int i) {
        timber.log.Timber.Forest logger = AppLogger.instance;
        Objects.toString(bluetoothDevice);
        Object[] args = new Object[0];
        logger.getClass();
        TaggedHolder.logVerbose(args);
    }

    @Override
    public final void onInterruptData(BluetoothDevice bluetoothDevice, byte b, byte[] data) {
        timber.log.Timber.Forest logger = AppLogger.instance;
        // Arrays.toString returns the text "null" for a null array instead of null, so this check
        // passes whatever data holds.
        Checks.checkNotNull(Arrays.toString(data), "toString(...)");
        Objects.toString(bluetoothDevice);
        Object[] args = new Object[0];
        logger.getClass();
        TaggedHolder.logVerbose(args);
    }

    /**
     * Protocol changes are only logged; no mode is stored.
     */
    @Override
    public final void onSetProtocol(BluetoothDevice bluetoothDevice, byte b) {
        timber.log.Timber.Forest logger = AppLogger.instance;
        Object[] args = new Object[0];
        logger.getClass();
        TaggedHolder.logVerbose(args);
    }

    /**
     * The incoming report bytes are not read or acknowledged, only logged.
     */
    @Override
    public final void onSetReport(BluetoothDevice bluetoothDevice, byte b, byte b1, byte[] data) {
        timber.log.Timber.Forest logger = AppLogger.instance;
        Object[] args = new Object[0];
        logger.getClass();
        TaggedHolder.logVerbose(args);
    }
}
