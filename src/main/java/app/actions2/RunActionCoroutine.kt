package app.actions2

/**
 * Coroutine wrapper that calls the host's service and returns its result.
 */
class RunActionCoroutine(private val host: ActionsHost) {
    /**
     * Returns whatever the service's runAction yields, so the wrapper adds no result handling.
     */
    suspend operator fun invoke() = host.service.runAction()
}
