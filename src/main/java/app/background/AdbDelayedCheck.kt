package app.background

import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends on the service's gate. Used as the body of the wait that [AdbServiceRetryLoop]
 * takes after a failed readiness attempt.
 */
class AdbDelayedCheck(private val `service`: AdbLibService) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so only the service's gate decides when this wait ends.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        service.adbChannel.receive()
    }
}
