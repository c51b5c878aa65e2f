/*
 * Every second, when a surface is needed or memory is shown, stores app.readMemoryUsage() in
 * app.memoryUsage.
 */
package app.tasks2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.refreshValues() {
    while (isActive) {
        if (app.surfaceNeeded.get() || !app.isMemoryHidden()) {
            app.memoryUsage = app.readMemoryUsage()
        }
        delay(1_000)
    }
}
