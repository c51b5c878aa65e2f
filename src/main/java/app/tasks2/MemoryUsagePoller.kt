/*
 * Every second, when a surface is needed or isAppStorageHidden() is false, sets app.appMemText to
 * the foreground app's memory as MB or GB, or an empty string on failure. The first call only
 * loads process ids and shows nothing. app.switchCount then records which source is in use: PSS,
 * RSS or the power service.
 */
package app.tasks2

import dev.talbera.meldalin.server.wrappers.PowerServiceWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.math.BigDecimal
import java.math.RoundingMode

internal suspend fun CoroutineScope.pollMemoryUsage() {
    while (isActive) {
        if (app.surfaceNeeded.get() || !app.isAppStorageHidden()) {
            app.appMemText = runCatching { readMemoryText() }.getOrDefault("")
        }
        delay(1_000)
    }
}

private fun readMemoryText(): String {
    // With no process ids cached, fetch them for the foreground package and show nothing until the
    // next poll.
    if (app.foregroundAppInfo.isEmpty()) {
        app.foregroundAppInfo = PowerServiceWrapper.get().getProcessIds(app.foregroundPackage)
        return ""
    }
    // Each source that reports nothing is skipped for good on later polls.
    var memKb = 0L
    // switchCount only moves forward: 0 tries PSS, 1 RSS and 2 the power service, and a sum of
    // zero or less falls through to the next source in the same call.
    if (app.switchCount == 0) {
        memKb = app.foregroundAppInfo.sumOf { app.readProcessPss(it).toLong() }
        if (memKb <= 0) app.switchCount = 1
    }
    if (app.switchCount == 1 && memKb <= 0) {
        memKb = app.foregroundAppInfo.sumOf { app.readProcessRss(it).toLong() }
        if (memKb <= 0) app.switchCount = 2
    }
    if (app.switchCount == 2 && memKb <= 0) {
        memKb = PowerServiceWrapper.get().getProcessMemory(app.foregroundAppInfo).sumOf { it.toLong() }
    }
    if (memKb <= 0) return ""
    // The sum is divided twice by 1024, as KB: 1,572,864 gives 1.5 and shows "1.50 GB"; 512,000
    // shows "500.0 MB".
    val memMb = memKb / 1024.0
    val memGb = memMb / 1024.0
    return if (memGb >= 1.0) {
        BigDecimal(memGb).setScale(2, RoundingMode.HALF_UP).toString() + " GB"
    } else {
        BigDecimal(memMb).setScale(1, RoundingMode.HALF_UP).toString() + " MB"
    }
}
