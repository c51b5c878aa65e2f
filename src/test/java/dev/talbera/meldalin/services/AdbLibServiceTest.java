package dev.talbera.meldalin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.actions3.ActionHelper;
import app.data.ConstraintEntity;
import app.data.Extra;
import app.data.TriggerActionsEntity;
import app.dispatch2.KeyHandler;
import app.logcat.LogcatEntry;
import app.model.Action;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.models.LogFilter;
import standin.AdbDaemonStandIn;

/**
 * Issue 7, job 6, the logcat trigger, from the line on: two macros saved with "logcat_entry"
 * constraints as the logcat trigger screen hands them back (tag BluetoothHeadset; "connected",
 * anywhere in the line, 1 s debounce, runs Home; "ready" at the start of the message, runs Back).
 * The ADB service's logcat listener reads "logcat -v tag" from the adb daemon stand-in and hands
 * each line to checkLogcatLine. Checked: "connected" sent twice runs Home once (debounce), and
 * "not ready" (the pattern not at the start of the message) runs nothing. The service's trigger
 * list is filled here as ResultHandler case 1 fills it from the trigger_actions table, since that
 * loader (and TriggerActionsObserver, which would start it) is left out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class AdbLibServiceTest {

    private static TriggerActionsEntity macro(String uid, String step, String filter, LogFilter type) {
        HashMap<Integer, Action> steps = new HashMap<>();
        steps.put(1, new Action(0, "accessibility", step));
        ArrayList<ConstraintEntity> constraints = new ArrayList<>(Collections.singletonList(
                new ConstraintEntity("logcat_entry", new ArrayList<>(Arrays.asList(
                        new Extra("extra_logcat_entry_tag", "BluetoothHeadset"),
                        new Extra("extra_logcat_entry_filter", filter),
                        new Extra("extra_logcat_entry_filter_type", type.name()),
                        new Extra("logcat_entry_debounce", "1"))))));
        return new TriggerActionsEntity(null, true, steps, uid, "", constraints, uid);
    }

    /** The trigger as ResultHandler case 1 builds it from a saved constraint (debounce in ms). */
    private static LogcatEntry entry(TriggerActionsEntity macro) {
        LogcatEntry entry = new LogcatEntry();
        ConstraintEntity constraint = (ConstraintEntity) macro.getConstraintList().get(0);
        List<?> extras = constraint.getExtras();
        entry.tag = ((Extra) extras.get(0)).getData();
        entry.filter = ((Extra) extras.get(1)).getData();
        entry.type = LogFilter.valueOf(((Extra) extras.get(2)).getData());
        entry.debounce = Long.parseLong(((Extra) extras.get(3)).getData()) * 1000L;
        entry.constraintEntryId = macro.getUid();
        return entry;
    }

    @Test
    public void aMatchingLogcatLineRunsItsMacroOnceWithinTheDebounce() throws Exception {
        AppSettings.instance = null;
        KeyHandler.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        TriggerActionsEntity connected = macro("macro_logcat_connected", "go_home", "connected", LogFilter.CONTAINS);
        TriggerActionsEntity ready = macro("macro_logcat_ready", "back", "ready", LogFilter.TAG_ONLY);
        Thread insert = new Thread(() -> {
            AppDatabase.getInstance(app).getIntentDao().insert(connected);
            AppDatabase.getInstance(app).getIntentDao().insert(ready);
        });
        insert.start();
        insert.join();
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
                AppSettings.getInstance(app).logcatTriggersEnabled = true;
                adb.logcatEntries.add(entry(connected));
                adb.logcatEntries.add(entry(ready));
                adb.logcatTagCount = 2;
                adb.refreshEntries();
                adb.monitoredTags.add("BluetoothHeadset");
                AdbLibService.start(adb);

                for (int i = 0; i < 300 && performed.isEmpty(); i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                Thread.sleep(300);
                ShadowLooper.idleMainLooper();
                assertTrue(daemon.openedServices.contains("shell:logcat -v tag -T 1 -s BluetoothHeadset"));
                assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_HOME), performed);
            } finally {
                controller.destroy();
                ActionHelper.serverHost = "localhost";
                ActionHelper.serverPort = 15000;
            }
        }
    }
}
