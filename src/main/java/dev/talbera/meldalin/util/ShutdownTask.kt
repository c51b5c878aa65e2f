/*
 * Tears down the SystemInfoProvider's background work after a grace period once no listener
 * remains. After waiting four seconds, it checks the listener list again. Only if the list is
 * still empty does it stop the refresh work, cancel jobs, shut down the loader's executor,
 * unregister system callbacks, reset network state and finish with ShutdownCleanupCoroutine on IO.
 * The task clears listenerJob whether or not the teardown ran.
 */
package dev.talbera.meldalin.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ShutdownTask(
    private val repository: SystemInfoProvider,
) {

    suspend fun run() {
        // If the job is cancelled during this delay, the task ends before any state is touched,
        // and listenerJob is not cleared either.
        delay(4000L)
        // Release everything only if no listener has registered during the delay.
        if (repository.listeners.isEmpty()) {
            repository.started = false
            val updateJob = repository.refreshJob
            updateJob?.cancel()
            repository.refreshJob = null
            val overlayHandler = repository.handler
            // The value is cast, not converted, so it must hold a Runnable; a null or another type
            // throws here, partway through the teardown.
            val overlayRunnableOpt = repository.refreshRunnable.value as Runnable
            val overlayDelayedRefresh = repository.refreshTask
            overlayHandler.removeCallbacks(overlayRunnableOpt)
            overlayHandler.removeCallbacks(overlayDelayedRefresh)
            repository.adbJob?.cancel()
            repository.adbJob = null

            repository.loader?.executor?.shutdownNow()
            repository.loader = null

            repository.storageSources.clear()

            val networkCallback = repository.networkCallback
            // The connectivity manager is asked to unregister only when a callback exists, and
            // both references are cleared in either case.
            if (networkCallback != null) {
                val connectivityManager = repository.connectivityManager
                connectivityManager?.unregisterNetworkCallback(networkCallback)
            }
            repository.networkCallback = null
            repository.connectivityManager = null
            repository.vpnActive = false
            repository.networkType = "None"

            repository.prefs.unregisterOnSharedPreferenceChangeListener(repository)
            repository.context.unregisterComponentCallbacks(repository.configCallbacks)
            repository.lastSnapshot = null
            withContext(Dispatchers.IO) {
                ShutdownCleanupCoroutine().run()
            }
        }
        // This runs on both branches, so the provider keeps no reference to the finished task.
        repository.listenerJob = null
    }
}

/**
 * ShutdownTask as a coroutine block: SystemInfoProvider.removeListener launches it on the main
 * dispatcher when the last listener leaves (its job is the provider's listenerJob, which
 * addListener cancels).
 */
class StopUpdatesCoroutine(
    private val provider: SystemInfoProvider,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is unused; the block only delegates to ShutdownTask.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        ShutdownTask(provider).run()
    }
}
