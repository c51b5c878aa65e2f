package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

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
import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;
import dev.talbera.meldalin.util.SystemInfoProvider;
import dev.talbera.meldalin.util.SystemSnapshot;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The system-info overlay: put on the screen by the "info_overlay" entry of the action chooser's
 * features tab, run as a mapped key runs it (TvActionUtils.runAction, LocalOverlay), it registers with SystemInfoProvider, whose refresh
 * ticks hand it the values they measured. Its rows then show the provider's clock, formatted with
 * the time pattern of the overlay's style settings, and (with the weather row switched on in the
 * overlay's configuration) the temperature that WeatherWidgetLoader got from the weather service
 * of weather_server_url, here a server the test starts on 127.0.0.1 answering in wttr.in's format.
 * Run again, the action takes the overlay off the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoOverlayViewTest {
    @Test
    public void showsTheValuesTheProvidersMeasure() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        Thread serving = new Thread(() -> {
            try (Socket client = server.accept()) {
                asked.add(new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine());
                byte[] body = "\u2601\ufe0f+7\u00b0C".getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (Exception ignored) {
                // The test fails on the missing request.
            }
        });
        serving.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("time_pattern_key", "'at' HH'h'")
                    .putLong("info_overlay_configuration", 2336469612383L | 0x2000000L)
                    .putString("weather_server_url", "http://127.0.0.1:" + server.getLocalPort()).commit();
            SystemInfoProvider.instance = null;
            ShadowSettings.setCanDrawOverlays(true);
            ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
            NightModeManagerTest.runFeature(app, "info_overlay");
            InfoOverlayView overlay = null;
            for (View window : windows.getViews()) {
                if (window instanceof InfoOverlayView) {
                    overlay = (InfoOverlayView) window;
                }
            }
            assertNotNull(overlay);
            SystemInfoProvider provider = SystemInfoProvider.Companion.getInstance(app);

            String shownText = "";
            for (int i = 0; i < 300 && !(shownText.contains("at ") && shownText.contains("7\u00b0C")); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
                shownText = texts(overlay, new StringBuilder()).toString();
            }
            assertEquals("GET /?format=%c%t&m HTTP/1.1", asked.poll(1, TimeUnit.SECONDS));
            SystemSnapshot measured = provider.lastSnapshot;
            assertNotNull(measured);
            assertTrue(measured.time, measured.time.matches("at \\d\\dh"));
            assertTrue(shownText, shownText.contains(measured.time));
            assertTrue(shownText, shownText.contains("7\u00b0C"));
            NightModeManagerTest.runFeature(app, "info_overlay");
            assertFalse(windows.getViews().contains(overlay));
        } finally {
            server.close();
            serving.join(10000);
        }
    }

    /**
     * Time and date patterns with a letter SimpleDateFormat doesn't know ("q"), as a restored backup
     * can bring them past the style screen's check: the snapshot gives an empty time and date.
     */
    @Test
    public void unknownPatternLettersGiveAnEmptyTimeAndDate() {
        SystemInfoProvider provider = SystemInfoProvider.Companion.getInstance(overlayWithoutWeather());
        provider.timePattern = "HH:mm q";
        provider.datePattern = "dd q";
        SystemSnapshot snapshot = SystemInfoProvider.buildSnapshot(provider);
        assertEquals("", snapshot.time);
        assertEquals("", snapshot.date);
    }

    /**
     * The "jetbrains" font chosen in the overlay style screen's font list (text_font_key, as its
     * list dialog sets it) while the overlay is shown: opening the screen saves its overlay switch,
     * which lays the overlay out anew (LocalOverlay.restart), and the overlay then still takes the
     * provider's values and shows them in the app's font resource font/jetbrains (the number
     * InfoOverlayView names).
     */
    @Test
    public void jetbrainsFontShowsInTheRows() throws Exception {
        Context app = overlayWithoutWeather();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        NightModeManagerTest.runFeature(app, "info_overlay");
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OverlayStyleSettingsFragment style = new OverlayStyleSettingsFragment();
        settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, style).commitNow();
        ListPreference font = style.findPreference("text_font_key");
        assertTrue(font.callChangeListener("jetbrains"));
        font.setValue("jetbrains");
        Typeface jetbrains = ResourcesCompat.getFont(app, dev.talbera.meldalin.R.font.jetbrains);
        assertEquals(0x7f090002, dev.talbera.meldalin.R.font.jetbrains);
        InfoOverlayView overlay = null;
        TextView shown = null;
        for (int i = 0; i < 300 && (shown == null || shown.getTypeface() != jetbrains); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            for (View window : windows.getViews()) {
                if (window instanceof InfoOverlayView) {
                    overlay = (InfoOverlayView) window;
                }
            }
            shown = overlay == null ? null : firstText(overlay);
        }
        assertNotNull(shown);
        assertTrue(shown.getTypeface() == jetbrains);
        NightModeManagerTest.runFeature(app, "info_overlay");
        assertFalse(windows.getViews().contains(overlay));
    }

    /**
     * Two restarts of the shown overlay before the first has run (two settings changes in quick
     * succession): one overlay stays on the screen, and running the action again takes it off.
     */
    @Test
    public void twoQuickRestartsLeaveOneOverlayThatTogglesOff() throws Exception {
        Context app = overlayWithoutWeather();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        NightModeManagerTest.runFeature(app, "info_overlay");
        overlay.LocalOverlay.INSTANCE.restart(app);
        overlay.LocalOverlay.INSTANCE.restart(app);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        NightModeManagerTest.runFeature(app, "info_overlay");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (View window : windows.getViews()) {
            assertFalse(window instanceof InfoOverlayView);
        }
    }

    /**
     * The overlay taken off again (the action run a second time): its provider, left without
     * listeners, stops its updates after its grace delay (ShutdownTask) and on the IO step tells the
     * helper server (the test's own server on 127.0.0.1, at the helper server's port 15000) to stop
     * monitoring the overlay: /task?monitorOverlay=0 (MonitorOverlayContinuation).
     */
    @Test
    public void overlayTakenOffStopsTheHelperServersMonitoring() throws Exception {
        Context app = overlayWithoutWeather();
        BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        try (ServerSocket server = new ServerSocket()) {
            server.setReuseAddress(true);
            server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 15000));
            Thread serving = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket client = server.accept()) {
                        String first = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
                        if (first != null) {
                            asked.add(first);
                            client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        }
                    } catch (Exception ignored) {
                        // The port-busy probe connects and closes without a request.
                    }
                }
            });
            serving.start();
            NightModeManagerTest.runFeature(app, "info_overlay");
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            NightModeManagerTest.runFeature(app, "info_overlay");
            String request = null;
            for (int i = 0; i < 300 && request == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                request = asked.poll(10, TimeUnit.MILLISECONDS);
            }
            assertEquals("GET /task?monitorOverlay=0 HTTP/1.1", request);
        }
    }

    /**
     * The app, set for the overlay with its default items and a weather server that refuses at once
     * (127.0.0.1:9), a new provider, and leave to draw overlays.
     */
    private static Context overlayWithoutWeather() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("weather_server_url", "http://127.0.0.1:9")
                .putLong("info_overlay_configuration", 2336469612383L).commit();
        SystemInfoProvider.instance = null;
        ShadowSettings.setCanDrawOverlays(true);
        return app;
    }

    private static TextView firstText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
