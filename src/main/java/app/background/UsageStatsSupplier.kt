package app.background

import android.app.usage.UsageStatsManager
import android.content.Context
import app.dispatch2.OverlayController
import dev.talbera.meldalin.services.RecentAppsService

/**
 * Lazy-value supplier for [RecentAppsService]: kind 0 returns the usage stats system service,
 * any other kind returns the instance that [OverlayController] provides for the application context.
 */
class UsageStatsSupplier(
    private val `service`: RecentAppsService,
    private val `kind`: Int,
) : () -> Any? {
    /**
     * The kind is fixed at construction, so each supplier always returns the same source; kind 0
     * casts to UsageStatsManager and throws if the service is missing.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> service.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        else -> OverlayController.getHelper().getInstance(service.applicationContext)
    }
}
