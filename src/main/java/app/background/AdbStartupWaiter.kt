package app.background

import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends on the service's gate. Used as the body of the 120-second pause that
 * [AdbServiceRetryLoop] takes after five failed attempts.
 */
class AdbStartupWaiter(private val `service`: AdbLibService) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is never used, so the wait depends only on the service's gate.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        service.adbChannel.receive()
    }
}
