package dev.talbera.meldalin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import androidx.preference.PreferenceManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.actions3.ActionHelper;
import app.data.ConstraintEntity;
import app.data.TriggerActionsEntity;
import app.dispatch2.KeyHandler;
import app.model.Action;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;
import app.meldalin.constraints.ConstraintEditFragment;
import standin.AdbDaemonStandIn;

/**
 * The logcat trigger: two macros saved, then a logcat trigger added to each as the app
 * does it, on the macro's constraints screen with the logcat trigger screen's editor and Save (tag
 * BluetoothHeadset; "connected", anywhere in the line, 1 s debounce, runs Home; "ready" at the start
 * of the message, runs Back). The ADB service's own loader (TriggerActionsObserver, started by the
 * service) fills its trigger list from the saved rows and starts the logcat listener, which reads
 * "logcat -v tag" from the adb daemon stand-in and hands each line to checkLogcatLine. Checked:
 * "connected" sent twice runs Home once (debounce), and "not ready" (the pattern not at the start of
 * the message) runs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdbLibServiceTest {

    private static TriggerActionsEntity macro(String uid, String step) {
        HashMap<Integer, Action> steps = new HashMap<>();
        steps.put(1, new Action(0, "accessibility", step));
        return new TriggerActionsEntity(null, true, steps, uid, "", new ArrayList(), uid);
    }

    private static List<ConstraintEntity> stored(Application app, String uid) throws Exception {
        Object[] row = new Object[1];
        Thread read = new Thread(() -> row[0] = AppDatabase.getInstance(app).getIntentDao().getByUid(uid));
        read.start();
        read.join();
        return ((TriggerActionsEntity) row[0]).getConstraintList();
    }

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    /**
     * The macro's constraints screen, then the logcat trigger screen over it (a new entry): the
     * editor's pattern, tag BluetoothHeadset, the match mode (first radio button: anywhere in the
     * line, second: start of the message) and 1 s debounce; Save hands the constraint back and the
     * constraints screen saves it to the macro's row.
     */
    private static void addLogcatTrigger(Application app, String uid, String pattern, boolean atStart) throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = new MacrosConstraintsFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        constraints.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, constraints).commitNow();
        waitFor(() -> uid.equals(constraints.macros.getUid()));

        LogcatTriggerFragment trigger = new LogcatTriggerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trigger).commitNow();
        Navigation.setViewNavController(trigger.requireView(), new NavController(activity));
        View root = trigger.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        ShadowLooper.idleMainLooper();
        ConstraintEditFragment editor = null;
        for (Fragment page : trigger.getChildFragmentManager().getFragments()) {
            if (page instanceof ConstraintEditFragment) {
                editor = (ConstraintEditFragment) page;
            }
        }
        assertNotNull(editor);
        editor.binding.queryInput.setText(pattern);
        editor.binding.tagInput.setText("BluetoothHeadset");
        (atStart ? editor.binding.secondRadioButton : editor.binding.firstRadioButton).performClick();
        editor.binding.countSlider.setValue(1f);
        ShadowLooper.idleMainLooper();
        trigger.binding.button.performClick();
        waitFor(() -> {
            try {
                return stored(app, uid).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        activity.finish();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aMatchingLogcatLineRunsItsMacroOnceWithinTheDebounce() throws Exception {
        AppSettings.instance = null;
        KeyHandler.instance = null;
        AppDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        Thread insert = new Thread(() -> {
            AppDatabase.getInstance(app).getIntentDao().insert(macro("macro_logcat_connected", "go_home"));
            AppDatabase.getInstance(app).getIntentDao().insert(macro("macro_logcat_ready", "back"));
        });
        insert.start();
        insert.join();
        addLogcatTrigger(app, "macro_logcat_connected", "connected", false);
        addLogcatTrigger(app, "macro_logcat_ready", "ready", true);
        assertEquals("TAG_ONLY", stored(app, "macro_logcat_ready").get(0).getExtras().get(2).getData());
        KeyAccessibilityService keys = Robolectric.setupService(KeyAccessibilityService.class);
        keys.onServiceConnected();
        List<Integer> performed = shadowOf(keys).getGlobalActionsPerformed();

        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0, command -> command.startsWith("logcat")
                ? "I/BluetoothHeadset: not ready\nI/BluetoothHeadset: connected\nI/BluetoothHeadset: connected\n" : "")) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                ActionHelper.serverHost = "127.0.0.1";
                ActionHelper.serverPort = free.getLocalPort();
            }
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("adb_backend", "adb")
                    .putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            AppSettings.instance = null;
            ServiceController<AdbLibService> controller = Robolectric
                    .buildService(AdbLibService.class, new Intent(app, AdbLibService.class)).create().startCommand(0, 1);
            try {
                AdbLibService adb = controller.get();

                for (int i = 0; i < 300 && performed.isEmpty(); i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                Thread.sleep(300);
                ShadowLooper.idleMainLooper();
                assertEquals(2, adb.logcatTagCount);
                assertTrue(daemon.openedServices.toString().contains("shell:logcat -v tag -T 1 -s BluetoothHeadset"));
                assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_HOME), performed);
            } finally {
                controller.destroy();
                // The saved logcat triggers stay with this test: a later service reads a new database.
                AppDatabase.instance = null;
                ActionHelper.serverHost = "localhost";
                ActionHelper.serverPort = 15000;
            }
        }
    }
}
