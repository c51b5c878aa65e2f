package app.background

import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends on the service's gate. Used as the body of the wait that [AdbServiceRetryLoop]
 * takes after an error.
 */
class AdbFailureNotifier(private val `service`: AdbLibService) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and the wait ends only when the gate lets it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        service.adbChannel.receive()
    }
}
