package dev.talbera.meldalin;

import android.app.Activity;
import android.provider.Settings;

/** The request to leave this app out of battery optimization, so its service keeps running. */
public final class BatteryOptUtils {
    private BatteryOptUtils() {
    }

    /** Asks the system to exempt this app; falls back to the app list, then to a toast. */
    public static void requestDisableBatteryOptimization(Activity activity) {
        SettingsPromptDialog.openSettings(activity, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, true);
    }
}
