package compat;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;

import java.util.concurrent.Executor;

/**
 * Registers the app as a Bluetooth HID device (a keyboard, with the standard boot-keyboard report
 * descriptor) before ProfileConnector connects or disconnects a host through the HID profile.
 */
public final class HidCompat {
    /** The USB HID boot keyboard report descriptor: 8 modifier bits, a reserved byte, 5 LEDs, 6 keys. */
    static final byte[] KEYBOARD_DESCRIPTOR = {
            0x05, 0x01, 0x09, 0x06, (byte) 0xA1, 0x01,
            0x05, 0x07, 0x19, (byte) 0xE0, 0x29, (byte) 0xE7, 0x15, 0x00, 0x25, 0x01, 0x75, 0x01, (byte) 0x95, 0x08, (byte) 0x81, 0x02,
            (byte) 0x95, 0x01, 0x75, 0x08, (byte) 0x81, 0x01,
            (byte) 0x95, 0x05, 0x75, 0x01, 0x05, 0x08, 0x19, 0x01, 0x29, 0x05, (byte) 0x91, 0x02,
            (byte) 0x95, 0x01, 0x75, 0x03, (byte) 0x91, 0x01,
            (byte) 0x95, 0x06, 0x75, 0x08, 0x15, 0x00, 0x25, 0x65, 0x05, 0x07, 0x19, 0x00, 0x29, 0x65, (byte) 0x81, 0x00,
            (byte) 0xC0
    };

    private HidCompat() {
    }

    /** A callback that ignores every event, for requests that bring none. */
    public static BluetoothHidDevice.Callback wrapCallback(BluetoothHidDevice.Callback callback) {
        return callback != null ? callback : new BluetoothHidDevice.Callback() {
        };
    }

    @SuppressLint("MissingPermission")
    public static boolean registerApp(BluetoothHidDevice hid, Executor executor, BluetoothHidDevice.Callback callback) {
        BluetoothHidDeviceAppSdpSettings sdp = new BluetoothHidDeviceAppSdpSettings("Meldalin", "Meldalin remote", "Meldalin",
                BluetoothHidDevice.SUBCLASS1_KEYBOARD, KEYBOARD_DESCRIPTOR);
        return hid.registerApp(sdp, null, null, executor != null ? executor : Runnable::run, callback);
    }
}
