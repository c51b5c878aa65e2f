package app.tasks2

import app.tasks2.SystemInfoOverlay as SystemStats
import dev.talbera.meldalin.server.wrappers.ProcessListWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.math.BigDecimal
import java.math.RoundingMode

internal suspend fun CoroutineScope.pollMemoryUsage() {
    while (isActive) {
        if (SystemStats.surfaceNeeded.get() || !SystemStats.isAppStorageHidden) {
            SystemStats.appMemoryText = runCatching { readMemoryText() }.getOrDefault("")
        }
        delay(1_000)
    }
}

private fun readMemoryText(): String {
    if (SystemStats.foregroundProcesses.isEmpty()) {
        // The first poll for a package only fetches its process ids and shows empty.
        SystemStats.foregroundProcesses = ProcessListWrapper.getInstance().getProcessesForPackage(SystemStats.foregroundPackage)
        return ""
    }
    // Each source that reports nothing is skipped for good on later polls.
    var memKb = 0L
    // switchCount only moves forward: PSS, then RSS, then the service query, so a source that gave
    // zero is not tried again.
    if (SystemStats.appSampleCount == 0) {
        memKb = SystemStats.foregroundProcesses.sumOf { SystemStats.readPssKb(it).toLong() }
        if (memKb <= 0) SystemStats.appSampleCount = 1
    }
    if (SystemStats.appSampleCount == 1 && memKb <= 0) {
        memKb = SystemStats.foregroundProcesses.sumOf { SystemStats.readVmRssKb(it).toLong() }
        if (memKb <= 0) SystemStats.appSampleCount = 2
    }
    if (SystemStats.appSampleCount == 2 && memKb <= 0) {
        memKb = ProcessListWrapper.getInstance().getProcessMemory(SystemStats.foregroundProcesses).sumOf { it.toLong() }
    }
    if (memKb <= 0) return ""
    // Values are in KB, e.g. 1,572,864 KB is 1.5 GB and shows "1.50 GB"; 524,288 KB shows "512.0
    // MB".
    val memMb = memKb / 1024.0
    val memGb = memMb / 1024.0
    return if (memGb >= 1.0) {
        BigDecimal(memGb).setScale(2, RoundingMode.HALF_UP).toString() + " GB"
    } else {
        BigDecimal(memMb).setScale(1, RoundingMode.HALF_UP).toString() + " MB"
    }
}
