package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.preferences.HttpServerFragment;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The HTTP API server: with the HTTP server screen open, turning on http_server_enabled (port from
 * http_server_port) makes AppSettings start it; a GET /action/open_settings to 127.0.0.1 runs that
 * built-in action (the settings intent is started) and answers 200 with the result. A request that
 * names no action answers 400, an unknown path 404, another method 405, a request line without a
 * path none; turning the setting off closes the port.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiServerTest {
    @Test
    public void requestRunsTheNamedActionAndAnswers() throws Exception {
        int port = startServer();
        AppSettings settings = AppSettings.instance;
        try {
            String answer = request(port, "GET /action/open_settings HTTP/1.1");
            assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK"));
            assertTrue(answer, answer.endsWith("{\"action\":\"open_settings\",\"result\":true}"));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Settings.ACTION_SETTINGS, started.getAction());

            assertTrue(request(port, "GET /run?action= HTTP/1.1").startsWith("HTTP/1.1 400 Bad Request"));
            assertTrue(request(port, "GET /nothing HTTP/1.1").startsWith("HTTP/1.1 404 Not Found"));
            // Malformed or unsupported: a method other than GET/POST gets 405; a request line
            // without a path is dropped with no answer.
            assertTrue(request(port, "PUT /action/back HTTP/1.1").startsWith("HTTP/1.1 405 Method Not Allowed"));
            assertEquals("", request(port, "BROKEN"));
        } finally {
            stopServer();
        }
        assertEquals(null, settings.httpApiServer);
    }

    /**
     * A POST that declares a body larger than the server takes is answered 413, without the server
     * setting aside room for that length.
     */
    @Test
    public void anOversizedBodyIsAnsweredPayloadTooLarge() throws Exception {
        int port = startServer();
        try {
            String answer = request(port, "POST /status HTTP/1.1\r\nContent-Length: 2147483647");
            assertTrue(answer, answer.startsWith("HTTP/1.1 413 Payload Too Large"));
        } finally {
            stopServer();
        }
    }

    /** An answer grants no other web origin (a page open in a browser) access to the control API. */
    @Test
    public void answersGrantNoCrossOriginAccess() throws Exception {
        int port = startServer();
        try {
            String answer = request(port, "GET /status HTTP/1.1");
            assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK"));
            assertFalse(answer, answer.contains("Access-Control-Allow-Origin"));
        } finally {
            stopServer();
        }
    }

    /**
     * With the HTTP server screen open, turns the server on at a free port (AppSettings.instance
     * holds the settings that run it) and returns the port.
     */
    private static int startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HttpServerFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        // AppSettings is a singleton that outlives each test's preferences; this test's settings start fresh.
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("http_server_port", String.valueOf(port)).commit();
        prefs.edit().putBoolean("http_server_enabled", true).commit();
        assertNotNull(settings.httpApiServer);
        return port;
    }

    private static void stopServer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("http_server_enabled", false).commit();
    }

    /** Sends one request line to the server on 127.0.0.1 (retrying while it starts) and returns the whole answer. */
    private static String request(int port, String requestLine) throws Exception {
        Socket socket = null;
        for (int i = 0; socket == null; i++) {
            try {
                socket = new Socket(InetAddress.getByName("127.0.0.1"), port);
            } catch (java.net.ConnectException e) {
                if (i > 100) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
        try (Socket s = socket) {
            s.setSoTimeout(5000);
            OutputStream out = s.getOutputStream();
            out.write((requestLine + "\r\nHost: 127.0.0.1\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = s.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            return answer.toString(StandardCharsets.UTF_8.name());
        }
    }
}
