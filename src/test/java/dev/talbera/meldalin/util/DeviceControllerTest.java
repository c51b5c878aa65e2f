package dev.talbera.meldalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.nsd.NsdServiceInfo;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import dev.talbera.meldalin.AppSettings;
import layout.ViewPositionResolver;
import standin.AdbDaemonStandIn;

/**
 * Wireless-debugging pairing, from the discovered pairing port on: the code is
 * kept on the controller (savedKey), the pairing service resolves on 127.0.0.1 (the adb daemon
 * stand-in's pairing port) and the resolver posts it; the controller's observer (registered by
 * startAdbDiscovery) starts pairing, which runs the app's ADB client (ShellSession.pair: TLS,
 * SPAKE2 over the code and the exported keying material, AES-GCM peer info). Checked: the right
 * code pairs (the daemon holds the app's key, the code is cleared); a wrong one is refused (nothing
 * paired, the code kept for a retry). Here the test sets the code and builds the resolver as
 * DeviceController's fields name them; the ADB screen's pairing-code row does the same through
 * startPairing (ADBFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControllerTest {

    @After
    public void tearDown() {
        AppSettings.instance = null;
        DeviceController.Companion.setInstance(null);
    }

    private static DeviceController pairWith(AdbDaemonStandIn daemon, String daemonCode, String typedCode) throws Exception {
        AppSettings.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        int port = daemon.startPairing(daemonCode);
        // A device always has one; Robolectric leaves it unset.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        DeviceController controller = new DeviceController(app);
        controller.savedKey = typedCode;
        controller.startAdbDiscovery();
        ShadowLooper.idleMainLooper();
        controller.setPairingDiscovery(new ViewPositionResolver(app, "_adb-tls-pairing._tcp", controller.getStatusLiveData()));
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName("adb-standin-pairing");
        info.setServiceType("_adb-tls-pairing._tcp");
        info.setHost(InetAddress.getByName("127.0.0.1"));
        info.setPort(port);
        ViewPositionResolver.handleResolved(controller.getPairingDiscovery(), info);
        waitFor(() -> controller.getPollJob() != null && controller.getPollJob().isCompleted());
        return controller;
    }

    @Test
    public void theRightCodePairsWithTheDaemon() throws Exception {
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            DeviceController controller = pairWith(daemon, "482913", "482913");
            waitFor(() -> !daemon.pairedKeys.isEmpty());
            assertEquals(1, daemon.pairedKeys.size());
            assertTrue(daemon.pairedKeys.get(0).endsWith(" meldalin@androidtv"));
            assertEquals("", controller.savedKey);
        }
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            DeviceController controller = pairWith(daemon, "482913", "482914");
            assertTrue(daemon.pairedKeys.isEmpty());
            assertEquals("482914", controller.savedKey);
        }
    }

    /**
     * The port restored from discovery: the wireless-debugging connect service resolves on
     * 127.0.0.1 (the stand-in's connect port); the controller's connect observer connects there
     * with the app's key and sends "tcpip:" with the fixed port of the settings (adb_custom_port).
     * Checked: the daemon is asked for tcpip:5555 and the controller keeps the restored port.
     */
    @Test
    public void aDiscoveredConnectPortIsTurnedIntoTheFixedTcpPort() throws Exception {
        AppSettings.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            DeviceController controller = new DeviceController(app);
            controller.startAdbDiscovery();
            ShadowLooper.idleMainLooper();
            NsdServiceInfo info = new NsdServiceInfo();
            info.setServiceName("adb-standin");
            info.setServiceType("_adb-tls-connect._tcp");
            info.setHost(InetAddress.getByName("127.0.0.1"));
            info.setPort(daemon.getPort());
            ViewPositionResolver.handleResolved(controller.getConnectDiscovery(), info);
            waitFor(() -> String.valueOf(daemon.getPort()).equals(controller.getMPreviousTcpPort()));
            assertTrue(daemon.openedServices.contains("tcpip:" + AppSettings.getInstance(app).adbCustomPort));
        }
    }

    /**
     * The port restored at boot: with "auto_restore_adb_port_on_boot" on and wireless debugging on,
     * BOOT_COMPLETED reaches the manifest's AdbPortBootReceiver, whose DeviceController (the app's
     * one, made there) polls wireless debugging and starts the connect discovery; the connect
     * service then resolves on 127.0.0.1 (the stand-in's connect port; mDNS is device-side, so the
     * test posts the resolved service as the discovery does). Checked: the daemon is asked for
     * tcpip: with the fixed port of the settings and the controller keeps the restored port.
     */
    @Test
    public void atBootTheDiscoveredConnectPortIsRestored() throws Exception {
        AppSettings.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_restore_adb_port_on_boot", true).commit();
        Settings.Global.putInt(app.getContentResolver(), "adb_wifi_enabled", 1);
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, AdbPortBootReceiver.class));
            waitFor(() -> DeviceController.Companion.getInstance() != null
                    && DeviceController.Companion.getInstance().getConnectDiscovery() != null);
            DeviceController controller = DeviceController.Companion.getInstance();
            NsdServiceInfo info = new NsdServiceInfo();
            info.setServiceName("adb-standin");
            info.setServiceType("_adb-tls-connect._tcp");
            info.setHost(InetAddress.getByName("127.0.0.1"));
            info.setPort(daemon.getPort());
            ViewPositionResolver.handleResolved(controller.getConnectDiscovery(), info);
            waitFor(() -> String.valueOf(daemon.getPort()).equals(controller.getMPreviousTcpPort()));
            assertTrue(daemon.openedServices.contains("tcpip:" + AppSettings.getInstance(app).adbCustomPort));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
