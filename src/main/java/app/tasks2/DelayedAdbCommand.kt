package app.tasks2

import kotlinx.coroutines.withTimeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private suspend fun DelayedAdbCommand(
    duration: Long,
    actionConfig: ActionConfig,
    host: Host,
    stateCache: StateCache,
    requestBuilder: RequestBuilder,
    timeoutMs: Long,
): Any? {
    // Cancels the whole binding with TimeoutCancellationException after duration milliseconds;
    // timeoutMs separately bounds the output reader.
    return withTimeout(
        duration.toDuration(DurationUnit.MILLISECONDS)
    ) { ScreenBinding(actionConfig, host, stateCache, requestBuilder, timeoutMs) }
}
