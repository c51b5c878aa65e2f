package utils;

import android.content.pm.PackageManager;

/** Package checks used by the settings screens. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** Whether the package is installed on this device. */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
