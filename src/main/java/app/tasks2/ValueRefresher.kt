package app.tasks2

import app.tasks2.SystemInfoOverlay as SystemStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls once a second while a surface needs it or memory usage is shown.
 */
internal suspend fun CoroutineScope.refreshValues() {
    while (isActive) {
        if (SystemStats.surfaceNeeded.get() || !SystemStats.isMemoryHidden) {
            SystemStats.memoryText = SystemStats.memoryUsageText()
        }
        delay(1_000)
    }
}
