/*
 * Every five seconds, when a surface is needed or storage usage is shown, sets app.appStorageText
 * to the foreground package's size from StorageStatsManager. Any failure gives an empty string.
 */
package app.tasks2

import android.os.Build
import android.os.Process
import dev.talbera.meldalin.server.wrappers.FakeContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.File

internal suspend fun CoroutineScope.pollStorageUsage() {
    while (isActive) {
        if (app.surfaceNeeded.get() || !app.isStorageUsageHidden()) {
            app.appStorageText = runCatching { readStorageText() }.getOrDefault("")
        }
        delay(5_000)
    }
}

private fun readStorageText(): String {
    // An empty or "Unknown" package, or API level below 26 where StorageStatsManager is missing,
    // gives empty text.
    if (app.foregroundPackage.isEmpty() || app.foregroundPackage == "Unknown" || Build.VERSION.SDK_INT < 26) return ""
    // The managers are refreshed before each read; if either is still null, nothing is shown.
    app.refreshStorageManagers()
    val mgr = app.storageStatsManager ?: return ""
    val sm = app.storageManager ?: return ""
    val appInfo = FakeContext.instance.packageManager.getApplicationInfo(app.foregroundPackage, 0)
    val user = Process.myUserHandle()
    // Stats come from the volume that holds the app's data directory, for the current process
    // user.
    val uuid = sm.getUuidForPath(File(appInfo.dataDir))
    val stats = mgr.queryStatsForPackage(uuid, app.foregroundPackage, user)
    // Mode "3" is cache only, "4" adds cache to app and data, and "2" or any other value gives app
    // plus data.
    return when (app.config.storageDisplayMode) {
        "2" -> app.formatBytes(stats.appBytes + stats.dataBytes)
        "3" -> app.formatBytes(stats.cacheBytes)
        "4" -> app.formatBytes(stats.appBytes + stats.dataBytes + stats.cacheBytes)
        else -> app.formatBytes(stats.appBytes + stats.dataBytes)
    }
}
