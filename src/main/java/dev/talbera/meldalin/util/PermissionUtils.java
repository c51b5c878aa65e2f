package dev.talbera.meldalin.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import dev.talbera.meldalin.AppSettings;

/**
 * Permission checks and the system screens that grant them, for the settings screens. The app-ops
 * checks are AppOpsUtils'.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasUsageAccess(Context context) {
        return AppOpsUtils.INSTANCE.hasUsageAccess(context);
    }

    /** Whether ADB can be used: USB or wireless debugging is on. */
    public static boolean hasAdbPermission(Context context) {
        return AppSettings.getInstance(context).isAdbEnabled();
    }

    public static void openUsageStatsSettings(Context context) {
        AppOpsUtils.INSTANCE.openUsageAccessSettings(context);
    }

    public static void openOverlaySettings(Context context) {
        AppOpsUtils.INSTANCE.openOverlaySettings(context);
    }

    /** Opens the screen that allows exact alarms (Android 12+). */
    public static void openAlarmSettings(Context context) {
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }
        try {
            context.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // No such screen on this device.
        }
    }
}
