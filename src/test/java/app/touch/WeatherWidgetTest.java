package app.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import androidx.preference.PreferenceManager;

import com.google.android.material.slider.Slider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.dispatch2.NightModeManagerTest;
import app.dispatch2.OverlayController;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.ClockViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The clock and weather widget: put over other apps by the "clock" entry of the action chooser's
 * features tab, run as a mapped key runs it (TvActionUtils.runAction, OverlayController.toggleClock),
 * it asks the weather service of the setting
 * weather_server_url (here a server the test starts on 127.0.0.1, answering in wttr.in's one-line
 * format) for the location of the settings, and its weather row shows the answer's icon and
 * temperature without the "+"; a bad answer (a status other than 200) hides the row again. Run
 * again, the action takes the widget off the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    private ServerSocket server;
    private Thread serving;
    private final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
    /** The answers the server gives, one a request: status line and body. */
    private final String[][] answers = {
            {"200 OK", "\u2600\ufe0f+21\u00b0C\n"},
            {"503 Service Unavailable", "busy"},
    };

    @Before
    public void startServer() throws Exception {
        // A plain socket server: wttr.in's "format=%c%t" is not a valid URI, which the JDK's
        // HttpServer refuses before any handler sees it.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        serving = new Thread(() -> {
            for (String[] answer : answers) {
                try (Socket client = server.accept()) {
                    asked.add(new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine());
                    byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
                    OutputStream out = client.getOutputStream();
                    out.write(("HTTP/1.1 " + answer[0] + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                } catch (Exception e) {
                    return;
                }
            }
        });
        serving.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        serving.join(10000);
    }

    private static void waitForWeatherRow(WeatherWidget widget, int visibility) throws InterruptedException {
        for (int i = 0; i < 500 && widget.weatherText.getVisibility() != visibility; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(visibility, widget.weatherText.getVisibility());
    }

    @Test
    public void showsTheWeatherTheServerReturnsAndHidesItOnABadAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("weather_server_url", "http://127.0.0.1:" + server.getLocalPort())
                .putString("clock_weather_location", "Oslo").commit();
        AppSettings.instance = null;
        OverlayController.instance = null;

        NightModeManagerTest.runFeature(activity.getApplication(), "clock");
        OverlayController overlays = OverlayController.instance;
        assertTrue(overlays.overlayAdded);
        WeatherWidget widget = (WeatherWidget) overlays.clockView;
        assertTrue(widget.isAttachedToWindow());

        assertEquals("GET /Oslo?format=%c%t&m HTTP/1.1", asked.poll(10, TimeUnit.SECONDS));
        waitForWeatherRow(widget, View.VISIBLE);
        assertEquals("\u2600\ufe0f 21\u00b0C", widget.weatherText.getText().toString());

        widget.refreshWeather();
        assertEquals("GET /Oslo?format=%c%t&m HTTP/1.1", asked.poll(10, TimeUnit.SECONDS));
        waitForWeatherRow(widget, View.GONE);

        NightModeManagerTest.runFeature(activity.getApplication(), "clock");
        assertFalse(overlays.overlayAdded);
        assertFalse(widget.isAttachedToWindow());
    }

    /**
     * The weather set up on the clock screen (ClockViewFragment, started directly): the server address and the
     * location entered in its text dialogs (ClockDialogShowListener; the location's Clear empties the field first) and
     * its Fahrenheit switch are what the widget then asks the server for.
     */
    @Test
    public void theWeatherSetOnTheClockScreenIsAskedFor() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("clock_weather_location", "Bergen").commit();
        AppSettings.instance = null;
        OverlayController.instance = null;
        ClockViewFragment clock = new ClockViewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clock).commitNow();

        enterInDialog(clock, "weather_server_url", false, "http://127.0.0.1:" + server.getLocalPort());
        assertEquals("Bergen", enterInDialog(clock, "clock_weather_location", true, "Oslo"));
        assertEquals("Oslo", clock.findPreference("clock_weather_location").getSummary().toString());
        clock.findPreference("clock_use_fahrenheit").performClick();

        NightModeManagerTest.runFeature(activity.getApplication(), "clock");
        assertEquals("GET /Oslo?format=%c%t&u HTTP/1.1", asked.poll(10, TimeUnit.SECONDS));
        NightModeManagerTest.runFeature(activity.getApplication(), "clock");
    }

    /** Opens a text row's dialog, clears its field with Clear if asked, enters the text and saves it; the field's first text. */
    private static String enterInDialog(ClockViewFragment clock, String key, boolean clear, String text) {
        clock.findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        String shown = field.getText().toString();
        if (clear) {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            assertEquals("", field.getText().toString());
        }
        field.append(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return shown;
    }

    /**
     * The font sizes set on the clock screen's Font sizes row (its two-slider dialog, saved by ClockFontSizeDialogListener
     * kind 0) are stored and drawn at once by the widget shown (PreferenceChangeListener mode 3); Reset gives 20 and 16.
     */
    @Test
    public void theFontSizesSetOnTheClockScreenAreDrawn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putString("weather_server_url", "http://127.0.0.1:" + server.getLocalPort()).commit();
        AppSettings.instance = null;
        OverlayController.instance = null;
        ClockViewFragment clock = new ClockViewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clock).commitNow();
        NightModeManagerTest.runFeature(activity.getApplication(), "clock");
        WeatherWidget widget = (WeatherWidget) OverlayController.instance.clockView;

        android.app.AlertDialog dialog = openFontSizes(clock, 20, 16);
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.tabs_scroll_view).getVisibility());
        ((Slider) dialog.findViewById(R.id.brightness_slider)).setValue(36);
        ((Slider) dialog.findViewById(R.id.volume_slider)).setValue(12);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(36, prefs.getInt("clock_font_size", 0));
        assertEquals(12, prefs.getInt("weather_font_size", 0));
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(36 * sp, widget.clockView.getTextSize(), 0.5f);
        assertEquals(12 * sp, widget.weatherText.getTextSize(), 0.5f);

        dialog = openFontSizes(clock, 36, 12);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(20, prefs.getInt("clock_font_size", 0));
        assertEquals(16, prefs.getInt("weather_font_size", 0));
        NightModeManagerTest.runFeature(activity.getApplication(), "clock");
    }

    /** Clicks the Font sizes row; its dialog, whose clock and weather sliders show the sizes given. */
    private static android.app.AlertDialog openFontSizes(ClockViewFragment clock, int clockSize, int weatherSize) {
        clock.findPreference("clock_font_size").performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(clockSize, ((Slider) dialog.findViewById(R.id.brightness_slider)).getValue(), 0);
        assertEquals(weatherSize, ((Slider) dialog.findViewById(R.id.volume_slider)).getValue(), 0);
        return dialog;
    }

    /**
     * A location changed in the settings while the widget is shown (PreferenceChangeListener mode 3, which the widget
     * registers while attached) is asked for at once: the listener reads AppSettings' location, which AppSettings' own
     * listener sets in the same round, so the widget's work runs after that round.
     */
    @Test
    public void aLocationChangedInTheSettingsIsAskedForAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putString("weather_server_url", "http://127.0.0.1:" + server.getLocalPort())
                .putString("clock_weather_location", "Oslo").commit();
        AppSettings.instance = null;
        OverlayController.instance = null;

        NightModeManagerTest.runFeature(activity.getApplication(), "clock");
        OverlayController overlays = OverlayController.instance;
        assertEquals("GET /Oslo?format=%c%t&m HTTP/1.1", asked.poll(10, TimeUnit.SECONDS));

        prefs.edit().putString("clock_weather_location", "Bergen").apply();
        ShadowLooper.idleMainLooper();
        assertEquals("GET /Bergen?format=%c%t&m HTTP/1.1", asked.poll(10, TimeUnit.SECONDS));

        NightModeManagerTest.runFeature(activity.getApplication(), "clock");
        assertFalse(overlays.overlayAdded);
    }
}
