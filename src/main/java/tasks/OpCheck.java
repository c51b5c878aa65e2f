package tasks;

import android.app.AppOpsManager;

import dev.talbera.meldalin.BuildConfig;

/** The usage-access check from Android Q on, where the op is asked for by its string name. */
public final class OpCheck {
    private OpCheck() {
    }

    /** The mode of "android:get_usage_stats" for this app under {@code uid}. */
    public static int checkOp(AppOpsManager appOps, int uid) {
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, BuildConfig.APPLICATION_ID);
    }
}
