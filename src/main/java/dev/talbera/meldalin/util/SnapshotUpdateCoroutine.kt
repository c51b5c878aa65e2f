package dev.talbera.meldalin.util

/**
 * One refresh of the listeners as a coroutine block: WeatherRefreshTask launches it on
 * Dispatchers.IO on every tick while listeners are registered, with the snapshot sent last time,
 * whether this is the second tick (the storage sources are told only then) and a copy of the
 * listeners. The work is StorageStatsRefresher's.
 */
class SnapshotUpdateCoroutine(
    private val provider: SystemInfoProvider,
    private val snapshot: SystemSnapshot?,
    private val secondTick: Boolean,
    private val listeners: List<Any>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        StorageStatsRefresher(provider, snapshot, secondTick, listeners).run()
    }
}
