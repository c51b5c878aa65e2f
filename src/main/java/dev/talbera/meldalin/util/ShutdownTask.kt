package dev.talbera.meldalin.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ShutdownTask(
    private val repository: SystemInfoProvider,
) {

    suspend fun run() {
        // Cancelling during this delay aborts the whole teardown, including clearing shutdownJob.
        delay(4000L)
        // Release everything only if no listener has registered during the delay.
        if (repository.activeListeners.isEmpty()) {
            repository.isRunning = false
            val updateJob = repository.updateJob
            updateJob?.cancel()
            repository.updateJob = null
            val overlayHandler = repository.handler
            val overlayRunnableOpt = repository.refreshRunnable.value
            val overlayDelayedRefresh = repository.delayedRefreshRunnable
            overlayHandler.removeCallbacks(overlayRunnableOpt)
            overlayHandler.removeCallbacks(overlayDelayedRefresh)
            repository.pollingJob?.cancel()
            repository.pollingJob = null

            repository.backgroundWorker?.executor?.shutdownNow()
            repository.backgroundWorker = null

            repository.cachedValues.clear()

            val networkCallback = repository.networkCallback
            // Unregistering happens only when a callback exists; ConnectivityManager throws for a
            // callback that was never registered.
            if (networkCallback != null) {
                val connectivityManager = repository.connectivityManager
                connectivityManager?.unregisterNetworkCallback(networkCallback)
            }
            repository.networkCallback = null
            repository.connectivityManager = null
            repository.isConnected = false
            repository.networkType = "None"

            repository.preferences.unregisterOnSharedPreferenceChangeListener(repository)
            repository.context.unregisterComponentCallbacks(repository.componentCallbacks)
            repository.lastState = null
            withContext(Dispatchers.IO) {
                ShutdownCleanupCoroutine().run()
            }
        }
        // shutdownJob is cleared on both paths, whether or not the teardown ran.
        repository.shutdownJob = null
    }
}
