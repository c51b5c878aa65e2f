/*
 * Fetches the current weather for a widget and hands each outcome to a result coroutine on the
 * main dispatcher. For the wttrin provider, it requests a one-line condition and temperature over
 * HTTP and splits it into an icon grapheme and a temperature. For any other provider, it resolves
 * coordinates, downloads an hourly forecast as JSON through ForecastClient, parses it with Gson
 * and picks the entry that covers the current time. Any exception on either path ends in
 * ScheduleTimeoutCoroutine.
 */
package dev.talbera.meldalin.util

import com.google.gson.GsonBuilder
import dev.talbera.meldalin.models.WeatherHourlyForecast
import dev.talbera.meldalin.util.ResetTimeoutCoroutine
import forecast.ForecastClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.text.BreakIterator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeatherWidgetLoader(
    private val provider: String,
    private val location: String,
    private val repository: SystemInfoProvider,
) {

    suspend fun load() {
        try {
            if (provider == "wttrin") {
                val currentLocation: String
                if (location.isEmpty()) {
                    val loc = repository.fetchLocation("")
                    // A found location becomes "first,second", such as "52.5,13.4"; when none is
                    // found, the empty string leads to the URL without a location.
                    currentLocation = loc?.let { "${it.first},${it.second}" }.orEmpty()
                } else {
                    currentLocation = location
                }

                // The format=%c%t query asks wttr.in for only the weather condition icon and the
                // temperature.
                val baseUrl = if (currentLocation.isNotEmpty()) "${ForecastClient.wttrUrl()}/$currentLocation?format=%c%t" else "${ForecastClient.wttrUrl()}/?format=%c%t"
                // The u parameter selects Fahrenheit units and m selects metric.
                val resultSuffix = if (repository.useFahrenheit) "&u" else "&m"
                val url = baseUrl + resultSuffix
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                try {
                if (conn.responseCode == 200) {
                    val line: String = conn.inputStream.bufferedReader().use { it.readText() }.trim()
                    if (line.isNotEmpty()) {
                        // The first grapheme is the condition icon, the rest is the temperature.
                        val iterator = BreakIterator.getCharacterInstance()
                        iterator.setText(line)
                        val end = iterator.next()
                        // end is DONE only for empty text, which the check above already excludes,
                        // so substring(end) below always gets a valid index.
                        val emojiBlock = if (end != BreakIterator.DONE) line.substring(0, end) else ""
                        // For the body "☀️   +21°C", the icon is "☀️", and trimming the rest and
                        // dropping the leading plus gives "21°C".
                        val temperatureBlock = line.substring(end).trim().trimStart('+')
                        // The icon is rendered to a Base64 image only when one is present;
                        // otherwise an empty string is passed on.
                        val base64Icon = if (emojiBlock.isNotEmpty()) repository.textToBase64Image(emojiBlock) else null

                        withContext(Dispatchers.Main) {
                            SetCacheExpiryCoroutine(repository, temperatureBlock, emojiBlock, base64Icon.orEmpty()).run()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            RefreshTimeoutCoroutine(repository).run()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        ResetTimeoutCoroutine(repository).run()
                    }
                }
                } finally {
                    // The connection is closed on every outcome, including exceptions, which then
                    // reach the outer catch.
                    conn.disconnect()
                }
            } else {
                val coordinates = repository.fetchLocation(location)
                // Without coordinates, NoLocationCoroutine runs and the method returns before any
                // forecast request.
                if (coordinates == null) {
                    withContext(Dispatchers.Main) {
                        NoLocationCoroutine(repository).run()
                    }
                    return
                }
                // Both members are cast to Number, so a non-numeric value throws and ends in the
                // outer catch.
                val lat = (coordinates.first as Number).toDouble()
                val lon = (coordinates.second as Number).toDouble()
                val json = ForecastClient.fetchHourlyForecast(provider, lat.toString(), lon.toString())
                val forecasts = GsonBuilder().create()
                    .fromJson(json, Array<WeatherHourlyForecast>::class.java)
                    .toList()
                // The X pattern accepts ISO 8601 zone designators such as Z or +02; a timestamp in
                // any other shape makes parse throw, and the entry is skipped.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
                val now = Date()
                // An entry without an end time covers one hour.
                val current = forecasts.firstOrNull { forecast ->
                    try {
                        val start = format.parse(forecast.timestamp) ?: return@firstOrNull false
                        val end = forecast.timestampEnd?.let { format.parse(it) } ?: Date(start.time + 3600000)
                        // A 14:00 entry without an end covers 14:00 up to 15:00:01. At 15:00:00.5
                        // it still matches, and because it comes first in the list it wins over a
                        // 15:00 entry.
                        now >= start && now < Date(end.time + 1000)
                    } catch (e: Exception) {
                        false
                    }
                }
                if (current != null) {
                    // Math.round rounds halves up, so -2.5 gives "-2" and the text becomes "-2°C".
                    val temperatureText = if (repository.useFahrenheit) formatTemperature(current.temperatureF) + "\u00b0F"
                    else formatTemperature(current.temperatureC) + "\u00b0C"
                    withContext(Dispatchers.Main) {
                        // The same instant that selected the entry is passed on along with it.
                        ShowForecastCoroutine(repository, temperatureText, current, now).run()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        NoForecastCoroutine(repository).run()
                    }
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ScheduleTimeoutCoroutine(repository).run()
            }
        }
    }

    /** Whole degrees, as the clock widget and the state placeholders show them: 4.6 gives "5". */
    private fun formatTemperature(value: Double): String = Math.round(value).toString()
}
