package dev.talbera.meldalin.util

/**
 * One weather fetch as a coroutine block: WeatherRefreshTask launches it when no fetch is running
 * and the cached weather is empty or past weatherFetchTime; its job is the provider's refreshJob.
 * The fetch itself, and the result it hands to the main thread, is WeatherWidgetLoader's.
 */
class WeatherFetchCoroutine(
    private val source: String,
    private val location: String,
    private val provider: SystemInfoProvider,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        WeatherWidgetLoader(source, location, provider).load()
    }
}
