package dev.talbera.meldalin.models;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.CacheFileFilter;

/**
 * The weather values of the state placeholders (weather.temp, weather.temp_f, weather.condition):
 * read from the newest cached hourly forecast, a file "weather_cache_*.json" in the app's cache
 * folder holding the weather server's answer (a JSON array of WeatherHourlyForecast).
 */
public final class WeatherCache {
    private WeatherCache() {
    }

    /** The cached entry whose hour covers now (its end, or one hour after its start, plus one second), or null. */
    public static WeatherHourlyForecast current(Context context) {
        if (context == null) {
            return null;
        }
        File[] files = context.getCacheDir().listFiles(new CacheFileFilter(2));
        if (files == null || files.length == 0) {
            return null;
        }
        File newest = files[0];
        for (File file : files) {
            if (file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        WeatherHourlyForecast[] forecasts;
        try (Reader reader = new InputStreamReader(new FileInputStream(newest), StandardCharsets.UTF_8)) {
            forecasts = new Gson().fromJson(reader, WeatherHourlyForecast[].class);
        } catch (Exception e) {
            return null;
        }
        if (forecasts == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US);
        Date now = new Date();
        for (WeatherHourlyForecast forecast : forecasts) {
            try {
                Date start = format.parse(forecast.getTimestamp());
                Date end = forecast.getTimestampEnd() != null ? format.parse(forecast.getTimestampEnd()) : new Date(start.getTime() + 3600000L);
                if (!now.before(start) && now.before(new Date(end.getTime() + 1000L))) {
                    return forecast;
                }
            } catch (Exception e) {
                // An entry whose times cannot be read is skipped.
            }
        }
        return null;
    }

    /** The condition of an entry: its icon's file name without folder and extension ("" without an entry or icon). */
    public static String condition(WeatherHourlyForecast forecast) {
        String icon = forecast != null ? forecast.getIcon() : null;
        if (icon == null || icon.isEmpty()) {
            return "";
        }
        String name = icon.substring(icon.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
