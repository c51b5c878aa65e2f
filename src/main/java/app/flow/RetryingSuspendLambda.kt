package app.flow

import kotlin.coroutines.cancellation.CancellationException

class RetryingSuspendLambda(
    private val repository: FlowCollector,
    private val maxRetries: Int,
) {
    suspend operator fun invoke(value: Boolean): Pair<InputDeviceInfo, Boolean> {
        val t = value
        val result: InputDeviceInfo
        try {
            // Any other Throwable from the read is caught and turned into a
            // RetryFailure paired with the flag; cancellation is rethrown.
            result = FlowCollector.readState(repository, t)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Without the flag the stored count is reported, otherwise the current one is read
            if (!t) {
                return Pair(RetryFailure(e, maxRetries), t)
            }
            val policy: RetryPolicy = repository.retryPolicy()
            val intValue: Int = policy.currentValue()
            return Pair(RetryFailure(e, intValue), t)
        }
        return Pair(result, t)
    }
}
