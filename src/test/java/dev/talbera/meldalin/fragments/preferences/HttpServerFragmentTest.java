package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The HTTP server from its screen: on the hub's HTTP server screen, a port typed into the port row's dialog is stored in
 * "http_server_port"; the server switch turned on makes AppSettings start app.tasks2.HttpApiServer on that port, and a
 * request to 127.0.0.1 there runs the named action (the settings intent starts) and answers 200; the switch turned off
 * stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServerFragmentTest {
    @Test
    public void theScreensSwitchAndPortRunTheApiServer() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().clear().commit();
        // Made at once after the reset, so that no earlier test's background work can leave its own in between.
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HttpServerFragment screen = (HttpServerFragment) openFromHub(activity, "main_settings_http_server");
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }

        screen.findPreference("http_server_port").performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText(String.valueOf(port));
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(port), prefs.getString("http_server_port", null));

        screen.findPreference("http_server_enabled").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("http_server_enabled", false));
        assertNotNull(settings.httpApiServer);
        assertEquals(port, settings.httpApiServer.port);
        String answer = request(port, "GET /action/open_settings HTTP/1.1");
        assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK"));
        assertTrue(answer, answer.endsWith("{\"action\":\"open_settings\",\"result\":true}"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, started.getAction());

        screen.findPreference("http_server_enabled").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(settings.httpApiServer);
    }

    @After
    public void tearDown() {
        if (AppSettings.instance != null) {
            AppSettings.instance.updateHttpServer(false);
        }
        AppSettings.instance = null;
    }

    /** Sends one request line to 127.0.0.1 (retrying while the server starts) and returns the whole answer. */
    private static String request(int port, String requestLine) throws Exception {
        Socket socket = null;
        for (int i = 0; socket == null; i++) {
            try {
                socket = new Socket(InetAddress.getByName("127.0.0.1"), port);
            } catch (ConnectException e) {
                if (i > 100) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
        try (Socket s = socket) {
            s.setSoTimeout(5000);
            s.getOutputStream().write((requestLine + "\r\nHost: 127.0.0.1\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            s.getOutputStream().flush();
            InputStream in = s.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            return answer.toString(StandardCharsets.UTF_8.name());
        }
    }
}
