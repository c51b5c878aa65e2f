package dev.talbera.meldalin.fragments.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.actions3.ActionHelper;
import app.dispatch2.KeyHandler;
import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.util.DeviceController;
import layout.ViewPositionResolver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * Choosing Shizuku on the ADB screen while no Shizuku service answers (the stand-in receives no
     * binder): the backend list refuses the choice with the app's "not available" message, and the
     * backend stays "adb" on the screen and in the settings.
     */
    @Test
    public void choosingShizukuWithoutItsServiceIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        ADBFragment screen = openScreenWithBackend(context, "adb");
        ListPreference backend = screen.findPreference("adb_backend");

        assertFalse(choose(backend, "shizuku"));
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.shizuku_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals("adb", backend.getValue());
        assertEquals("adb", screen.getAdbMode());
        assertEquals("adb", AppSettings.getInstance(context).adbBackend);
    }

    /**
     * Choosing root on the ADB screen: the list is disabled while "su" is tried off the main
     * thread, then enabled again with the app's result. Where "su" can't run (no su, or not
     * allowed) the choice is refused with the "root not available" message and the backend stays
     * "adb"; where it runs (as on this build machine, whose tests run as root) root becomes the
     * backend on the screen and in the settings, with the "root granted" message, and the ADB
     * service's connection check answers connected through root.
     */
    @Test
    public void choosingRootGivesTheResultOfSu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        boolean suRuns;
        try {
            suRuns = new ProcessBuilder("su", "-c", "echo root").redirectErrorStream(true).start().waitFor() == 0;
        } catch (java.io.IOException e) {
            suRuns = false;
        }
        ADBFragment screen = openScreenWithBackend(context, "adb");
        ListPreference backend = screen.findPreference("adb_backend");

        assertFalse(choose(backend, "root"));
        assertFalse(backend.isEnabled());
        waitFor(backend::isEnabled);
        ShadowLooper.idleMainLooper();
        String expected = suRuns ? "root" : "adb";
        assertEquals(context.getString(suRuns ? R.string.root_access_granted : R.string.root_access_denied),
                ShadowToast.getTextOfLatestToast());
        assertEquals(expected, backend.getValue());
        assertEquals(expected, screen.getAdbMode());
        assertEquals(expected, AppSettings.getInstance(context).adbBackend);

        // The ADB service's connection check then uses the chosen backend (root: "su" again).
        if (suRuns) {
            Boolean[] result = new Boolean[1];
            android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(Context c, android.content.Intent intent) {
                    result[0] = intent.getBooleanExtra("result", false);
                }
            };
            context.registerReceiver(receiver, new android.content.IntentFilter("dev.example.meldalin.ADB_CONNECTION_RESULT"),
                    Context.RECEIVER_NOT_EXPORTED);
            ServiceController<AdbLibService> controller = Robolectric.buildService(AdbLibService.class,
                    new android.content.Intent("dev.example.meldalin.CHECK_ADB_CONNECTION")).create().startCommand(0, 1);
            try {
                waitFor(() -> result[0] != null);
                assertTrue(result[0]);
            } finally {
                controller.destroy();
            }
        }
    }

    /**
     * Wireless-debugging pairing from the ADB screen: the code typed in its "pairing code" row goes
     * to the app's DeviceController (made there on first use), which keeps it and starts the
     * pairing discovery; when the pairing service resolves on 127.0.0.1 (the daemon stand-in's
     * pairing port; mDNS is device-side, so the test posts the resolved service as the discovery
     * does), pairing runs with the typed code. Checked: the row keeps no code, the daemon holds the
     * app's key, and the controller's code is cleared.
     */
    @Test
    public void aTypedPairingCodePairsWithTheDaemon() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A device always has one; Robolectric leaves it unset.
        context.getApplicationInfo().nativeLibraryDir = context.getFilesDir().getPath();
        ADBFragment screen = openScreenWithBackend(context, "adb");
        EditTextPreference row = screen.findPreference("adb_pairing_code");
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            int pairingPort = daemon.startPairing("482913");
            assertFalse(row.callChangeListener("482913"));
            assertNull(row.getText());
            DeviceController controller = DeviceController.Companion.getInstance();
            assertEquals("482913", controller.savedKey);
            ShadowLooper.idleMainLooper();
            NsdServiceInfo info = new NsdServiceInfo();
            info.setServiceName("adb-standin-pairing");
            info.setServiceType("_adb-tls-pairing._tcp");
            info.setHost(InetAddress.getByName("127.0.0.1"));
            info.setPort(pairingPort);
            ViewPositionResolver.handleResolved(controller.getPairingDiscovery(), info);
            waitFor(() -> !daemon.pairedKeys.isEmpty() && controller.savedKey.isEmpty());
            assertEquals(1, daemon.pairedKeys.size());
            assertTrue(daemon.pairedKeys.get(0).endsWith(" meldalin@androidtv"));
        }
    }

    /**
     * The getevent remap switch on the ADB screen (USB debugging on, as the switch requires), turned
     * on while the ADB service already runs, connected, for another switch (remap through ADB): the
     * screen starts the service again (toggleAdbService), and the running service starts the
     * getevent reader. The remote's red key from the daemon stand-in comes as a scan-code line (0004)
     * before its key line (0001 018e); the remap dialog saved that scan code as key 183, so the pair
     * runs the remap of key 183 (Home) once, and its key line is not handled again as a key of its
     * own (whose remap by scan code, as the key service records an unknown key, is Back).
     */
    @Test
    public void theGeteventSwitchStartsTheRunningAdbServicesReaderWhichRunsTheMappedKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        android.provider.Settings.Global.putInt(context.getContentResolver(), "adb_enabled", 1);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("custom_getevent_codes",
                "[{\"getevent\":\"0004 0004 000c0066\",\"code\":\"183\",\"label\":\"Red\"}]").commit();
        AppDatabase.instance = null;
        Thread insert = new Thread(() -> {
            AppDatabase.getInstance(context).getActionDao().insertAction(new ActionEntity(183, 0, null,
                    new Action(0, "accessibility", "go_home"), null, null, true, "", 130561));
            AppDatabase.getInstance(context).getActionDao().insertAction(new ActionEntity("unknown:398".hashCode(), 0, null,
                    new Action(0, "accessibility", "back"), null, null, true, "", 130561));
        });
        insert.start();
        insert.join();
        AppSettings.instance = null;
        KeyHandler.instance = null;
        KeyAccessibilityService keys = Robolectric.setupService(KeyAccessibilityService.class);
        keys.onServiceConnected();
        java.util.List<Integer> performed = org.robolectric.Shadows.shadowOf(keys).getGlobalActionsPerformed();
        String redKey = "/dev/input/event3: 0004 0004 000c0066\n/dev/input/event3: 0001 018e 00000001\n"
                + "/dev/input/event3: 0000 0000 00000000\n/dev/input/event3: 0004 0004 000c0066\n"
                + "/dev/input/event3: 0001 018e 00000000\n/dev/input/event3: 0000 0000 00000000\n";
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0, command -> command.equals("getevent") ? redKey : "")) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                ActionHelper.serverHost = "127.0.0.1";
                ActionHelper.serverPort = free.getLocalPort();
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            ADBFragment screen = openScreenWithBackend(context, "adb");
            androidx.preference.SwitchPreferenceCompat remap = screen.findPreference("use_adb_for_remap");
            androidx.preference.SwitchPreferenceCompat getevent = screen.findPreference("use_adb_for_remap_using_getevent");
            org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
            app.clearStartedServices();

            remap.performClick();
            ServiceController<AdbLibService> controller = Robolectric.buildService(AdbLibService.class, startedService(app)).create().startCommand(0, 1);
            AdbLibService service = controller.get();
            try {
                waitFor(service::isConnected);
                assertNull(service.eventListenerJob);

                getevent.performClick();
                assertTrue(getevent.isChecked());
                controller.withIntent(startedService(app)).startCommand(0, 2);
                waitFor(() -> !performed.isEmpty() && service.geteventStream == null);
                synchronized (daemon.openedServices) {
                    assertTrue(daemon.openedServices.contains("shell:getevent"));
                }
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                assertEquals(java.util.Collections.singletonList(android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME), performed);
            } finally {
                controller.destroy();
                AppDatabase.instance = null;
                ActionHelper.serverHost = "localhost";
                ActionHelper.serverPort = 15000;
            }
        }
    }

    /**
     * The info panel under the ADB screen's list on a first visit: its dismiss button takes
     * it out of its frame and stores info_adb_additional, so the next visit has no panel.
     */
    @Test
    public void theInfoPanelShowsUntilDismissed() {
        Context context = RuntimeEnvironment.getApplication();
        ADBFragment screen = openScreenWithBackend(context, "adb");
        assertEquals(screen.requireView(), screen.infoBinding.container.getParent().getParent());

        screen.infoBinding.dismissButton.performClick();
        assertNull(screen.infoBinding.container.getParent());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("info_adb_additional", false));
        assertNull(openScreenWithBackend(context, "adb").infoBinding);
    }

    /**
     * The info panel's other button: with developer options on it starts their settings screen;
     * with them off it says how to turn them on and starts the device-info screen.
     */
    @Test
    public void theInfoPanelOpensDeveloperOptionsOrDeviceInfo() {
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        android.provider.Settings.Global.putInt(context.getContentResolver(), "development_settings_enabled", 1);
        ADBFragment screen = openScreenWithBackend(context, "adb");
        screen.infoBinding.openButton.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, app.getNextStartedActivity().getAction());

        android.provider.Settings.Global.putInt(context.getContentResolver(), "development_settings_enabled", 0);
        screen.infoBinding.openButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.dev_options_toast_logo), ShadowToast.getTextOfLatestToast());
        assertEquals(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS, app.getNextStartedActivity().getAction());
    }

    /** The ADB service that the screen starts next (toggleAdbService, after its short waits). */
    private static android.content.Intent startedService(org.robolectric.shadows.ShadowApplication app) throws InterruptedException {
        android.content.Intent started = null;
        for (int i = 0; i < 150 && started == null; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            started = app.getNextStartedService();
        }
        assertTrue(started != null);
        assertEquals(AdbLibService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @After
    public void tearDown() {
        AppSettings.instance = null;
        DeviceController.Companion.setInstance(null);
    }

    /** Opens the ADB screen as the settings activity shows it, with the stored backend. */
    private static ADBFragment openScreenWithBackend(Context context, String stored) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("adb_backend", stored).commit();
        AppSettings.instance = null;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ADBFragment screen = new ADBFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return screen;
    }

    /** Picks a value in the list as its dialog does: stored only when the change listener accepts it. */
    private static boolean choose(ListPreference preference, String value) {
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
            return true;
        }
        return false;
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
