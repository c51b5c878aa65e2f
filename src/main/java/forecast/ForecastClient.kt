package forecast

import android.content.Context
import android.content.SharedPreferences
import dev.talbera.meldalin.App
import prefs.AppPrefs
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The weather services of the clock and weather overlay. Both addresses come from the setting
 * "weather_server_url" (the one the clock widget reads): the hourly forecast server has no default,
 * the one-line wttr.in service falls back to wttr.in when the setting is empty.
 */
object ForecastClient {
    const val SERVER_URL_KEY = "weather_server_url"
    const val WTTR_URL = "https://wttr.in"

    private fun context(): Context? = App.appContext

    private fun prefs(): SharedPreferences? = context()?.let { AppPrefs.getDefault(it) }

    /** The wttr.in address to ask, without a trailing slash. */
    fun wttrUrl(): String {
        val base = prefs()?.getString(SERVER_URL_KEY, null)?.trim().orEmpty()
        return (if (base.isEmpty()) WTTR_URL else base).trimEnd('/')
    }

    /**
     * Asks the weather server of the setting for the hourly forecast at the given coordinates, for the
     * weather source [provider], and returns its answer: a JSON array of WeatherHourlyForecast. The
     * answer is also kept in the cache folder ("weather_cache_<source>.json"), where WeatherCache reads
     * the state placeholders' weather values. Throws when no server is set, on a status other than
     * 200 and on any network failure.
     */
    fun fetchHourlyForecast(provider: String, lat: String, lon: String): String {
        val base = prefs()?.getString(SERVER_URL_KEY, null)?.trim().orEmpty()
        if (base.isEmpty()) throw IOException("No weather server set ($SERVER_URL_KEY)")
        val url = base + (if (base.contains("?")) "&" else "?") +
            "lat=" + URLEncoder.encode(lat, "UTF-8") +
            "&lon=" + URLEncoder.encode(lon, "UTF-8") +
            "&source=" + URLEncoder.encode(provider, "UTF-8")
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "GET"
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            val code = conn.responseCode
            if (code != 200) throw IOException("Weather server answered $code")
            val json = conn.inputStream.bufferedReader().use { it.readText() }
            saveToCache(provider, json)
            return json
        } finally {
            conn.disconnect()
        }
    }

    private fun saveToCache(provider: String, json: String) {
        val dir = context()?.cacheDir ?: return
        try {
            val name = provider.replace(Regex("[^A-Za-z0-9_-]"), "_")
            File(dir, "weather_cache_$name.json").writeText(json)
        } catch (ignored: Exception) {
            // The cache only serves the state placeholders; the fetched answer is still used.
        }
    }
}
