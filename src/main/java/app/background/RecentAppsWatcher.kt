package app.background

import dev.talbera.meldalin.services.RecentAppsService
import dev.talbera.meldalin.util.PermissionUtils
import app.tasks.DispatchTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RecentAppsWatcher(private val service: RecentAppsService) {

    suspend fun run() {
        // Without usage access the lookup is skipped, but the 500 ms pause still runs, so the poll
        // rate stays the same.
        if (PermissionUtils.hasUsageAccess(service)) {
            @Suppress("UNCHECKED_CAST")
            val packageName = withContext(Dispatchers.IO,
                RecentAppLookup(service, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
            )

            if (packageName != null) {
                // A non-null package name is dispatched on the service handler instead of this
                // coroutine.
                service.handler.post(DispatchTask(8, packageName, service))
            }
        }
        delay(500L)
    }
}
