package dev.talbera.meldalin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The permission checks and settings screens that the intro and trigger screens open
 * (app/actions/ClickListener kinds 6, 11, 12) and the overlay check of callbacks/ActionHandler.
 */
public final class PermissionHelper {
    public static final PermissionHelper instance = new PermissionHelper();

    private PermissionHelper() {
    }

    /** Whether the app may draw over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Media playback states come from the notification listener, so its access screen opens. */
    public static void openPlaybackStateSettings(Context context) {
        context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** This app's own settings screen, where its permissions are granted. */
    public static void openPermissionSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Which app is in the foreground needs usage access. */
    public static void openAppStateSettings(Context context) {
        AppOpsUtils.openUsageAccessSettings(context);
    }
}
