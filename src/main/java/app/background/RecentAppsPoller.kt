package app.background

import dev.talbera.meldalin.services.RecentAppsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

class RecentAppsPoller(private val service: RecentAppsService) {

    suspend fun run(scope: CoroutineScope) {
        // Each pass is capped at one second; a timed-out pass yields null and the loop simply
        // starts the next one.
        while (scope.isActive) {
            withTimeoutOrNull(1000L) {
                RecentAppsWatcher(service).run()
            }
        }
    }
}
