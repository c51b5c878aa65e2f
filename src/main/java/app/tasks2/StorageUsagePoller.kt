package app.tasks2

import app.tasks2.SystemInfoOverlay as SystemStats
import android.os.Build
import android.os.Process
import dev.talbera.meldalin.server.wrappers.FakeContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.File

/**
 * Storage stats are polled every five seconds, less often than memory.
 */
internal suspend fun CoroutineScope.pollStorageUsage() {
    while (isActive) {
        if (SystemStats.surfaceNeeded.get() || !SystemStats.isAppStorageUsageHidden) {
            SystemStats.appStorageText = runCatching { readStorageText() }.getOrDefault("")
        }
        delay(5_000)
    }
}

private fun readStorageText(): String {
    // StorageStatsManager needs API 26, and an empty or "Unknown" package has no stats to query.
    if (SystemStats.foregroundPackage.isEmpty() || SystemStats.foregroundPackage == "Unknown" || Build.VERSION.SDK_INT < 26) return ""
    SystemStats.initStorageManagers()
    val mgr = SystemStats.storageStatsManager ?: return ""
    val sm = SystemStats.storageManager ?: return ""
    val appInfo = FakeContext.instance.packageManager.getApplicationInfo(SystemStats.foregroundPackage, 0)
    val user = Process.myUserHandle()
    // Stats are queried on the volume that holds the app's data directory.
    val uuid = sm.getUuidForPath(File(appInfo.dataDir))
    val stats = mgr.queryStatsForPackage(uuid, SystemStats.foregroundPackage, user)
    // Unrecognised modes fall back to app plus data bytes, the same as mode "2".
    return when (SystemStats.config.storageFormat) {
        "2" -> SystemStats.formatBytes(stats.appBytes + stats.dataBytes)
        "3" -> SystemStats.formatBytes(stats.cacheBytes)
        "4" -> SystemStats.formatBytes(stats.appBytes + stats.dataBytes + stats.cacheBytes)
        else -> SystemStats.formatBytes(stats.appBytes + stats.dataBytes)
    }
}
