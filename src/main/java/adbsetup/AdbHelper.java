package adbsetup;

import android.content.Context;
import android.provider.Settings;

/**
 * Shared ADB-side state of the app: whether a frame-rate mode the app started is active, and
 * whether the device runs wireless debugging.
 */
public final class AdbHelper {
    public static final AdbHelper INSTANCE = new AdbHelper();

    /** True while a frame-rate (AFR) mode that the app switched to is in force. */
    public static volatile boolean afrActive;

    private AdbHelper() {
    }

    public static void setAfrActive(boolean active) {
        afrActive = active;
    }

    public static boolean isAfrActive() {
        return afrActive;
    }

    /** Whether wireless debugging (adb over Wi-Fi) is switched on in the system settings. */
    public static boolean isWifiAdbRunning(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), "adb_wifi_enabled", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
