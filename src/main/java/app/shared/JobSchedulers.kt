package app.shared

import androidx.work.Logger

/**
 * Log tag of the scheduler setup, the same tag WorkManager's own Schedulers logs under.
 */
object JobSchedulers {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("Schedulers")
}
