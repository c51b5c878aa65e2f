package dev.talbera.meldalin.util

/**
 * Run on the main thread when no location is known for the forecast: the next weather fetch is
 * tried 10 minutes from now and the stored values stay as they are.
 */
class NoLocationCoroutine(private val provider: SystemInfoProvider) {
    fun run() {
        // 600000 ms = 10 × 60 × 1000, as after the other failed fetches.
        provider.weatherFetchTime = System.currentTimeMillis() + 600000
    }
}
