package dev.talbera.meldalin.util

/**
 * Run on the main thread when the forecast has no entry that covers now: the next weather fetch is
 * tried 10 minutes from now and the stored values stay as they are.
 */
class NoForecastCoroutine(private val provider: SystemInfoProvider) {
    fun run() {
        // 600000 ms = 10 × 60 × 1000, as after the other failed fetches.
        provider.weatherFetchTime = System.currentTimeMillis() + 600000
    }
}
