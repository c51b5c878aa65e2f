package dev.talbera.meldalin.util

import dev.talbera.meldalin.models.WeatherHourlyForecast
import java.util.Date

/**
 * Run on the main thread with the forecast hour that covers [now]: WeatherIconLoadJob stores the
 * temperature text and the icon on the provider, loads an icon address in the provider's own scope
 * and schedules the next fetch for one minute past the next full hour.
 */
class ShowForecastCoroutine(
    private val provider: SystemInfoProvider,
    private val temperatureText: String,
    private val forecast: WeatherHourlyForecast,
    private val now: Date,
) {
    fun run() {
        WeatherIconLoadJob(provider, temperatureText, forecast, now, null).invoke(provider, null)
    }
}
