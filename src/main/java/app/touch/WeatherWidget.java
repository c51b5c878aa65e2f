package app.touch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.BreakIterator;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.coroutines.CoroutineLauncher;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.models.WeatherHourlyForecast;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The clock and weather widget: a clock (TextClock, in the clock font size) above a weather row
 * (icon and text). The weather comes from the weather service that the settings name:
 * weather_source "wttrin" asks wttr.in for one line ("icon+temperature"); any other source asks the
 * weather server at the address of the setting "weather_server_url" for its hourly forecast (a
 * JSON array of WeatherHourlyForecast) and shows the hour that covers now. Without an answer the
 * weather row is hidden.
 */
public final class WeatherWidget extends LinearLayout {
    /** Bumped when the way the weather is shown changes; the callers read it before reloading. */
    public static int version = 1;
    public static final String SERVER_URL_KEY = "weather_server_url";
    public static final String WTTR_URL = "https://wttr.in";

    public final AppSettings prefs;
    public final TextClock clockView;
    /** The weather row: an optional icon at index 0, then weatherText. */
    public final LinearLayout weatherLayout;
    public final MaterialTextView weatherText;
    /** Address of the icon shown, so the same icon is not loaded twice. */
    public String currentIcon;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private Job weatherJob;
    /** Applies a changed clock or weather setting at once (mode 3, the widget's); registered while attached. */
    private final android.content.SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new app.background.PreferenceChangeListener(3, this).postedTo(this);

    public WeatherWidget(Context context) {
        this(context, null);
    }

    public WeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.prefs = AppSettings.getInstance(context);
        this.clockView = new TextClock(context);
        this.clockView.setTextSize(2, this.prefs.clockFontSize);
        this.clockView.setFormat12Hour("hh:mm");
        this.clockView.setFormat24Hour("HH:mm");
        this.weatherLayout = new LinearLayout(context);
        this.weatherLayout.setOrientation(HORIZONTAL);
        this.weatherLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.weatherText = new MaterialTextView(context);
        this.weatherText.setTextSize(2, this.prefs.weatherFontSize);
        this.weatherText.setVisibility(GONE);
        this.weatherLayout.addView(this.weatherText);
        if (this.prefs.clockShowClock) {
            addView(this.clockView);
        }
        if (this.prefs.clockShowWeather) {
            addView(this.weatherLayout);
        }
    }

    public AppSettings getMPrefs() {
        return this.prefs;
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    public String getCurrentIcon() {
        return this.currentIcon;
    }

    public void setCurrentIcon(String icon) {
        this.currentIcon = icon;
    }

    /** A weather server other than wttr.in is asked by coordinates, which need a location permission. */
    public boolean hasLocationPermission() {
        Context context = getContext();
        return context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /** Loads the weather for the location of the settings, if the widget shows weather. */
    public void refreshWeather() {
        if (!this.prefs.clockShowWeather) {
            return;
        }
        String location = this.prefs.clockWeatherLocation;
        loadWeather(location != null ? location : "");
    }

    /** Loads the weather for the given location off the main thread; a running load is replaced. */
    public void loadWeather(String location) {
        Job running = this.weatherJob;
        if (running != null) {
            running.cancel(null);
        }
        this.weatherJob = CoroutineLauncher.launch(this.scope, Dispatchers.getIO(), new LoadWeatherJob(this, location, null), 2);
    }

    /**
     * Asks the weather service and hands the answer to the main thread (ForecastTextJob for the
     * wttr.in line, ForecastIconJob for a forecast hour, HideWeatherJob when there is none). It
     * blocks while it asks, so it runs on the IO dispatcher, and it never suspends.
     */
    public static Object fetchForecast(WeatherWidget widget, String location, Continuation continuation) {
        AppSettings settings = widget.prefs;
        if (location == null) {
            location = settings.clockWeatherLocation != null ? settings.clockWeatherLocation : "";
        }
        try {
            String encoded = URLEncoder.encode(location, "UTF-8");
            if ("wttrin".equals(settings.weatherSource)) {
                String base = settings.prefs.getString(SERVER_URL_KEY, WTTR_URL);
                String url = base + "/" + encoded + "?format=%c%t" + (settings.clockUseFahrenheit ? "&u" : "&m");
                String line = get(url).trim();
                if (line.isEmpty()) {
                    showOnMain(widget, new HideWeatherJob(widget, null));
                    return Unit.INSTANCE;
                }
                // The first grapheme is the condition, the rest the temperature: "X+5°C" gives "X 5°C".
                BreakIterator iterator = BreakIterator.getCharacterInstance();
                iterator.setText(line);
                int end = iterator.next();
                String icon = end != BreakIterator.DONE ? line.substring(0, end) : "";
                String temperature = line.substring(Math.max(0, end)).trim();
                if (temperature.startsWith("+")) {
                    temperature = temperature.substring(1);
                }
                showOnMain(widget, new ForecastTextJob(widget, (icon + " " + temperature).trim(), null));
                return Unit.INSTANCE;
            }
            String base = settings.prefs.getString(SERVER_URL_KEY, "");
            if (base == null || base.isEmpty()) {
                showOnMain(widget, new HideWeatherJob(widget, null));
                return Unit.INSTANCE;
            }
            String json = get(base + (base.contains("?") ? "&" : "?") + "location=" + encoded + "&source=" + URLEncoder.encode(settings.weatherSource, "UTF-8"));
            WeatherHourlyForecast[] forecasts = new Gson().fromJson(json, WeatherHourlyForecast[].class);
            WeatherHourlyForecast current = currentHour(forecasts, new Date());
            if (current == null) {
                showOnMain(widget, new HideWeatherJob(widget, null));
                return Unit.INSTANCE;
            }
            Ref.ObjectRef label = new Ref.ObjectRef();
            label.element = settings.clockUseFahrenheit ? Math.round(current.getTemperatureF()) + "\u00b0F" : Math.round(current.getTemperatureC()) + "\u00b0C";
            showOnMain(widget, new ForecastIconJob(widget, label, current, null));
        } catch (Exception e) {
            showOnMain(widget, new HideWeatherJob(widget, null));
        }
        return Unit.INSTANCE;
    }

    /** The first entry whose hour covers now (its end, or one hour after its start, plus one second). */
    static WeatherHourlyForecast currentHour(WeatherHourlyForecast[] forecasts, Date now) {
        if (forecasts == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US);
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

    private static void showOnMain(WeatherWidget widget, kotlin.jvm.functions.Function2 job) {
        CoroutineLauncher.launch(widget.scope, Dispatchers.getMain(), job, 2);
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.prefs.prefs.registerOnSharedPreferenceChangeListener(this.preferenceListener);
        refreshWeather();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.prefs.prefs.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        Job running = this.weatherJob;
        if (running != null) {
            running.cancel(null);
        }
    }
}
