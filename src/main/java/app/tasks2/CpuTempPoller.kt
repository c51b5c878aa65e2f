/*
 * Every two seconds while the coroutine is active, and only when a surface is needed or the CPU
 * temperature is shown, sets app.cpuTempText from dumpsys hardware_properties output; any
 * exception gives an empty string.
 */
package app.tasks2

import app.misc.ShellCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.pollCpuTemp() {
    while (isActive) {
        if (app.surfaceNeeded.get() || !app.isCpuTempHidden()) {
            app.cpuTempText = runCatching { readCpuTemp() }.getOrDefault("")
        }
        delay(2_000)
    }
}

private fun readCpuTemp(): String {
    if (!app.initialized) return ""
    val dumpOut = ShellCommand.execute("dumpsys", "hardware_properties")
    // No CPU sensors reported: stop querying on later polls.
    if (dumpOut.contains("CPU temperatures: []")) {
        app.initialized = false
        return ""
    }
    val cpuTempLine = app.cpuTempRegex.find(dumpOut)?.groupValues?.get(1)
    val temp = cpuTempLine?.split(",")?.firstOrNull()?.let { it.trim() }
    // The first comma-separated value of regex group 1 is shown to one decimal, e.g. "45.27, 44.0"
    // gives "45.3"; no match or no number gives "".
    return temp?.let { it.toDoubleOrNull() }?.let { "%.1f".format(it) } ?: ""
}
