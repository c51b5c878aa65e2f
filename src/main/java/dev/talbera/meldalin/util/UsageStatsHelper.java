package dev.talbera.meldalin.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

/** Usage access (the app-usage statistics the foreground-app constraints read): checks it and opens its settings. */
public final class UsageStatsHelper {
    public static final UsageStatsHelper INSTANCE = new UsageStatsHelper();

    private UsageStatsHelper() {
    }

    /** Opens the system screen where the user grants usage access; a device without it is only logged. */
    public static void openSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True when this app may read usage statistics. */
    public static boolean hasPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
