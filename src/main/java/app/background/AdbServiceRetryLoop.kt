/*
 * Watches the ADB link flag held in the service's state flow. One readiness check seeds the flag.
 * The loop then sleeps until the flag turns false and retries in batches of five. The doubling
 * delay is shared by retries, pauses and the error path, and drops back to 5 seconds only after a
 * successful check.
 */
package app.background

import app.logging.AppLogger as TaggedHolder
import dev.talbera.meldalin.KeyAccessibilityService
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Keeps the ADB connection alive: checks readiness once, then, whenever the status is down,
 * retries up to five times with a doubling delay (capped at 600 seconds) and pauses
 * 120 seconds after the fifth attempt.
 */
class AdbServiceRetryLoop(
    private val `service`: AdbLibService,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs until the scope is cancelled or the service is stopped; errors other than
     * cancellation mark the status as down and wait before the next round.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val svc = service
        val statusFlow = svc.stateFlow
        // Doubles after each failed attempt or caught error, so waits run 5, 10, 20, 40, 80, 160,
        // 320 seconds and then stay at 600 seconds.
        var retryDelayMs: Long = 5000L
        var currentAttempt = 0
        val checkReady = AdbLibService.checkReady(svc)
        if (checkReady) {
            Timber.tag("AdbLibService")
            TaggedHolder.logVerbose()
            statusFlow.value = true
        } else {
            Timber.tag("AdbLibService")
            TaggedHolder.logVerbose()
            statusFlow.value = false
        }
        while (scope.isActive && !svc.isStopped) {
            try {
                // Suspends on the status flow before the connection is checked again.
                statusFlow.first { connected -> !connected }
                Timber.tag("AdbLibService")
                TaggedHolder.logVerbose()
                // Leaves as soon as a check sets the flag true, returning to the outer wait for
                // the next drop.
                while (scope.isActive && !svc.isStopped && !statusFlow.value) {
                    if (currentAttempt < 5) {
                        currentAttempt++
                        Timber.tag("AdbLibService")
                        TaggedHolder.logVerbose()
                        if (AdbLibService.checkReady(svc)) {
                            Timber.tag("AdbLibService")
                            TaggedHolder.logVerbose()
                            statusFlow.value = true
                            // On success the lost-connection flag is cleared and the counter and
                            // delay are reset, so the next outage starts from 5 seconds.
                            KeyAccessibilityService.adbConnectionLost = false
                            currentAttempt = 0
                            retryDelayMs = 5000L
                        } else {
                            val retryDelaySeconds = retryDelayMs / 1000
                            Timber.tag("AdbLibService")
                            TaggedHolder.logVerbose()
                            statusFlow.value = false
                            // The wait ends early if anything arrives on the service's channel; on
                            // timeout withTimeoutOrNull returns null instead of throwing.
                            withTimeoutOrNull(retryDelayMs, AdbDelayedCheck(svc))
                            retryDelayMs *= 2
                            if (retryDelayMs > 600000L) {
                                retryDelayMs = 600000L
                            }
                        }
                    } else {
                        Timber.tag("AdbLibService")
                        TaggedHolder.logFatal(120L)
                        // Only the attempt count is reset after this pause. For example, after
                        // waits of 5, 10, 20, 40 and 80 seconds, the next batch starts at 160
                        // seconds.
                        withTimeoutOrNull(120000L, AdbStartupWaiter(svc))
                        currentAttempt = 0
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the scope can stop; any other error marks the link
                // down and waits using the same doubling delay.
                if (e is CancellationException) {
                    throw e
                }
                val retryDelaySeconds = retryDelayMs / 1000
                Timber.tag("AdbLibService")
                TaggedHolder.logFatal()
                statusFlow.value = false
                withTimeoutOrNull(retryDelayMs, AdbFailureNotifier(svc))
                retryDelayMs *= 2
                if (retryDelayMs > 600000L) {
                    retryDelayMs = 600000L
                }
            }
        }
        Timber.tag("AdbLibService")
        TaggedHolder.logVerbose()
        // Reached only when the loop condition fails, leaving the flag false.
        statusFlow.value = false
    }
}
