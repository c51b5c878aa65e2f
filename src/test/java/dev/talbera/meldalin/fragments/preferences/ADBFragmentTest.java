package dev.talbera.meldalin.fragments.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.services.AdbLibService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.AdbDaemonStandIn;

/**
 * Privileged access over ADB from the ADB screen: with the "adb" backend and the daemon's port in
 * adb_custom_port, the ADB service's first attempt is refused (no daemon yet) and its status row
 * says not connected. Once the daemon runs, "Restart" wakes the retry loop, whose ADB client
 * connects, authenticates with its key and gets a shell command's answer; the status row then says
 * connected.
 */
@RunWith(RobolectricTestRunner.class)
public class ADBFragmentTest {
    @Test
    public void restartConnectsAfterARefusedAttemptAndRunsAShellCommand() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("adb_backend", "adb")
                .putString("adb_custom_port", String.valueOf(port)).commit();
        AppSettings.instance = null;

        ServiceController<AdbLibService> controller = Robolectric.buildService(AdbLibService.class).create();
        AdbLibService service = controller.get();
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            ADBFragment screen = new ADBFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
            Preference status = screen.findPreference("adb_status");
            Preference restart = screen.findPreference("adb_restart");

            // Refused: nothing listens on the port yet (the first attempt runs on an IO thread).
            Thread.sleep(200);
            assertFalse(service.isConnected());
            screen.updateUi();
            assertEquals(context.getString(R.string.adb_status_not_connected), String.valueOf(status.getSummary()));

            try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(port)) {
                restart.performClick();
                waitFor(service::isConnected);
                screen.updateUi();
                assertEquals(context.getString(R.string.adb_status_connected), String.valueOf(status.getSummary()));

                InputStream answer = service.openShellStream("echo hello");
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int n;
                while ((n = answer.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
                answer.close();
                assertEquals("hello\n", text.toString(StandardCharsets.UTF_8.name()));
                synchronized (daemon.openedServices) {
                    assertTrue(daemon.openedServices.contains("shell:echo hello"));
                }
            }
        } finally {
            controller.destroy();
        }
    }

    /** Waits (up to 10 s) for the service's IO threads to reach the condition. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
