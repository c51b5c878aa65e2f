package dev.talbera.meldalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules under the weather job (WeatherWidgetLoader, wttr.in format, the service at
 * weather_server_url on 127.0.0.1): a bad answer, an empty 200 or another status, keeps no
 * temperature and puts the next try ten minutes out; a good one keeps the temperature without "+".
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetLoaderTest {
    @Test
    public void badAnswersKeepNoWeatherAndWaitTenMinutes() throws Exception {
        String[][] answers = {{"200 OK", ""}, {"500 Internal Server Error", "oops"}, {"200 OK", "\u2601\ufe0f-3\u00b0C"}};
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            for (String[] answer : answers) {
                try (Socket client = server.accept()) {
                    new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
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
        try {
            Context app = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("weather_server_url", "http://127.0.0.1:" + server.getLocalPort()).commit();
            SystemInfoProvider.instance = null;
            SystemInfoProvider provider = SystemInfoProvider.Companion.getInstance(app);
            for (int answer = 0; answer < 2; answer++) {
                provider.weatherFetchTime = 0L;
                long before = System.currentTimeMillis();
                load(provider);
                assertEquals("", provider.weatherTemp);
                assertTrue(provider.weatherFetchTime >= before + 600000L);
            }
            load(provider);
            assertEquals("-3\u00b0C", provider.weatherTemp);
        } finally {
            server.close();
            serving.join(10000);
        }
    }

    /** Runs one load off the main thread, as the refresh tick does, and lets its result reach the main thread. */
    private static void load(SystemInfoProvider provider) throws InterruptedException {
        Thread loading = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> new WeatherWidgetLoader("wttrin", "Oslo", provider).load(continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        loading.start();
        for (int i = 0; i < 1000 && loading.isAlive(); i++) {
            ShadowLooper.idleMainLooper();
            loading.join(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
