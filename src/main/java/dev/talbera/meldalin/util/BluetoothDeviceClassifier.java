package dev.talbera.meldalin.util;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

public abstract class BluetoothDeviceClassifier {

    public static final int deviceMaskA = Integer.parseInt("0000000001000", 2);

    public static final int deviceMaskB = Integer.parseInt("0000000000100", 2);

    public static final int deviceMaskC = Integer.parseInt("0000001000000", 2);

    public static final int deviceMaskD = Integer.parseInt("0000010000000", 2);

    // Returns 19 when the device class matches one of the masks on API 28+, otherwise 2.
    public static int getBluetoothDeviceType(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) {
            return 2;
        }
        int deviceClass = bluetoothClass.getDeviceClass();

        // Class 1028 is excluded before the SDK check, so it stays 2 on every API level.
        if (deviceClass == 1028) {
            return 2;
        }
        // These four classes are never mapped to 19, even if their bits overlap the masks.
        if (deviceClass != 1048 && deviceClass != 1044 && deviceClass != 1052 && deviceClass != 1064
                && Build.VERSION.SDK_INT >= 28) {
            // Masks test single bits of the device class, e.g. 0b10000000 is 128.
            if ((deviceMaskD & deviceClass) != 0) {
                return 19;
            }
            if ((deviceMaskB & deviceClass) != 0 || (deviceMaskA & deviceClass) != 0 || (deviceClass & deviceMaskC) != 0) {
                return 19;
            }
        }
        return 2;
    }
}
