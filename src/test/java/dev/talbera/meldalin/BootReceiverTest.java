package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.data.TriggerActionsEntity;
import app.dialogs.ConfigStore;
import app.dispatch2.KeyHandler;
import app.model.Action;
import dev.talbera.meldalin.data.db.AppDatabase;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Job 5, the power-on, screen-on and screen-off triggers: their actions saved as the trigger
 * screens save them (ConfigStore.insertActions under the three fixed uids), then the boot broadcast
 * reaches the manifest's BootReceiver, which runs the power-on trigger through the key service
 * (BootTriggerCoroutine, after its 5 s wait) and notes the boot time; the screen broadcasts reach
 * the receiver the key service registers and run their own triggers. Checked: each trigger's step
 * runs (Home, then Notifications, then Back), in the order of the broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private static void save(ConfigStore store, String uid, String step) throws InterruptedException {
        BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, continuation) -> store.insertActions(uid, new Action(0, "accessibility", step), continuation));
    }

    private static void waitFor(BooleanSupplier state, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    @Test
    public void bootAndScreenBroadcastsRunTheirTriggers() throws Exception {
        AppSettings.instance = null;
        KeyHandler.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore store = new ConfigStore(app);
        save(store, "trigger_actions_power_on", "go_home");
        save(store, "trigger_actions_screen_on", "open_notifications");
        save(store, "trigger_actions_screen_off", "back");

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> !performed.isEmpty(), 500);
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_HOME), performed);
        assertTrue(AppSettings.getInstance(app).prefs.getLong("last_boot_trigger_time", 0) > 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> performed.size() == 2, 200);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> performed.size() == 3, 200);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_BACK), performed);
    }

    /**
     * Job 7, the Bluetooth device trigger: a macro whose constraint (as the macro's constraints
     * screen stores the device picker's answer) names a device's address for "connected"; the
     * device's ACL_CONNECTED broadcast reaches the receiver the key service registers and runs that
     * macro; a disconnect of the same device runs nothing.
     */
    @Test
    public void bluetoothConnectBroadcastRunsTheDevicesMacro() throws Exception {
        AppSettings.instance = null;
        KeyHandler.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        HashMap<Integer, Action> steps = new HashMap<>();
        steps.put(1, new Action(0, "accessibility", "go_home"));
        ArrayList<ConstraintEntity> constraints = new ArrayList<>(Collections.singletonList(
                new ConstraintEntity("constraint_bt_device_connected", new ArrayList<>(Arrays.asList(
                        new Extra("extra_bluetooth_device_address", "00:11:22:33:44:55"),
                        new Extra("extra_bluetooth_device_name", "Speaker"))))));
        TriggerActionsEntity macro = new TriggerActionsEntity(null, true, steps, "Speaker on", "", constraints, "macro_bt");
        Thread insert = new Thread(() -> AppDatabase.getInstance(app).getIntentDao().insert(macro));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        BluetoothDevice speaker = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
                .getRemoteDevice("00:11:22:33:44:55");

        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker));
        waitFor(() -> !performed.isEmpty(), 200);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_HOME), performed);
    }
}
