package app.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.net.InetAddress;
import java.net.ServerSocket;

import app.actions3.ActionHelper;
import dev.talbera.meldalin.AppSettings;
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
 * The helper server is started over ADB: when the ADB service is started (a plain start intent)
 * and no helper server answers on its port, ServerStarter connects to the daemon (the stand-in on
 * 127.0.0.1) and opens the shell command that runs dev.talbera.meldalin.server.Server through
 * app_process with the app's APK as its class path. The service's stop action (as
 * QuickActionUtils.controlAdbService sends it) then stops the helper server through ServerStopper
 * (the starter's job cancelled, its stream dropped) before the service stops itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStarterTest {
    /** Waits for the shell command that starts the helper server to reach the daemon stand-in. */
    private static String serverCommand(AdbDaemonStandIn daemon) throws InterruptedException {
        String started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            synchronized (daemon.openedServices) {
                for (String opened : daemon.openedServices) {
                    if (opened.contains("app_process")) {
                        started = opened;
                    }
                }
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return started;
    }

    @Test
    public void startingTheAdbServiceRunsTheHelperServerOverAdb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                ActionHelper.serverHost = "127.0.0.1";
                ActionHelper.serverPort = free.getLocalPort();
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("adb_backend", "adb")
                    .putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            AppSettings.instance = null;

            ServiceController<AdbLibService> service = Robolectric
                    .buildService(AdbLibService.class, new Intent(context, AdbLibService.class)).create().startCommand(0, 1);
            try {
                String started = serverCommand(daemon);
                assertTrue(String.valueOf(started), started != null && started.startsWith("shell:export CLASSPATH="
                        + context.getPackageResourcePath() + ";"));
                assertTrue(started, started.contains(" dev.talbera.meldalin.server.Server \"monitorFps=0\" >/dev/null 2>&1"));

                AdbLibService adb = service.get();
                kotlinx.coroutines.Job starter = adb.launchJob;
                service.withIntent(new Intent("dev.talbera.meldalin.STOP_ADB_SERVICE").setClass(context, AdbLibService.class)).startCommand(0, 2);
                for (int i = 0; i < 200 && !shadowOf(adb).isStoppedBySelf(); i++) {
                    Thread.sleep(25);
                    ShadowLooper.idleMainLooper();
                }
                assertTrue(shadowOf(adb).isStoppedBySelf());
                assertTrue(starter.isCancelled());
                assertFalse(adb.isServerRunning);
                assertNull(adb.serverStream);
            } finally {
                service.destroy();
                ActionHelper.serverHost = "localhost";
                ActionHelper.serverPort = 15000;
            }
        }
    }

    /** Polls until done holds, idling the main looper. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Speed-up settings applied at once to the running ADB service (PreferenceChangeListener mode 0,
     * which the service registers): turning ADB speed-up on restarts the helper server; a new
     * speed-up mode (2) while it is on restarts it again, now launched through "nohup env"; turning
     * speed-up off stops it through SpeedUpStopTask (ServerStopper, on the IO pool): the starter's
     * job is cancelled and its stream dropped, while the ADB service keeps running.
     */
    @Test
    public void speedUpSettingsRestartAndStopTheHelperServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                ActionHelper.serverHost = "127.0.0.1";
                ActionHelper.serverPort = free.getLocalPort();
            }
            prefs.edit().putString("adb_backend", "adb")
                    .putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            AppSettings.instance = null;

            ServiceController<AdbLibService> service = Robolectric
                    .buildService(AdbLibService.class, new Intent(context, AdbLibService.class)).create().startCommand(0, 1);
            try {
                assertNotNull(serverCommand(daemon));
                AdbLibService adb = service.get();
                kotlinx.coroutines.Job first = adb.launchJob;

                prefs.edit().putBoolean("use_adb_speed_up", true).apply();
                waitFor(() -> adb.launchJob != first);
                assertTrue(first.isCancelled());
                kotlinx.coroutines.Job second = adb.launchJob;

                prefs.edit().putString("selected_speed_up_modes", "2").apply();
                waitFor(() -> adb.launchJob != second && second.isCancelled());
                waitFor(() -> {
                    synchronized (daemon.openedServices) {
                        for (String opened : daemon.openedServices) {
                            if (opened.startsWith("shell:nohup env CLASSPATH=") && opened.contains("app_process")) {
                                return true;
                            }
                        }
                    }
                    return false;
                });

                kotlinx.coroutines.Job third = adb.launchJob;
                prefs.edit().putBoolean("use_adb_speed_up", false).apply();
                // ServerStopper marks the server stopped, then asks it to exit and drops its stream.
                waitFor(() -> third.isCancelled() && !adb.isServerRunning && adb.serverStream == null);
                assertTrue(third == adb.launchJob);
                assertFalse(shadowOf(adb).isStoppedBySelf());
            } finally {
                service.destroy();
                ActionHelper.serverHost = "localhost";
                ActionHelper.serverPort = 15000;
            }
        }
    }
}
