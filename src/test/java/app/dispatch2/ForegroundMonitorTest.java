package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.media.session.PlaybackState;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.services.NotificationListenerService;

/**
 * Job 3, constraints: a remap (a row of the actions table) constrained to one app in the foreground.
 * The foreground app comes from the window-state events the key service receives. Checked: while
 * another app is in front the remap is blocked (its action does not run); once its app
 * comes to the front the same key runs the remap's action.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundMonitorTest {

    @Before
    public void freshHandler() {
        KeyHandler.instance = null;
    }

    @After
    public void forgetForegroundAndPlayback() {
        ForegroundMonitor.foregroundApp = "";
        ForegroundMonitor.foregroundActivity = "";
        ForegroundMonitor.playbackStates.clear();
    }

    private static void bringToFront(KeyAccessibilityService service, String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(packageName + ".MainActivity");
        service.onAccessibilityEvent(event);
    }

    private static void press(KeyAccessibilityService service, int keyCode) {
        long t = SystemClock.uptimeMillis();
        service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0));
        service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0));
    }

    private static void waitFor(List<Integer> performed, int count) throws InterruptedException {
        for (int i = 0; i < 2000 && performed.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the key handler has indexed the remaps of these keys (the database may hold others). */
    private static void waitForBindings(KeyHandler handler, int... keyCodes) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            boolean all = true;
            for (int keyCode : keyCodes) {
                all &= handler.boundKeyCodes.contains(keyCode + ":-1");
            }
            if (all) {
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        throw new AssertionError("remaps not indexed");
    }

    @Test
    public void appForegroundConstraintBlocksTheRemapUntilItsAppIsInFront() throws Exception {
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity remap = new ActionEntity(KeyEvent.KEYCODE_F5, 0, null, home, null, null, true, "F5", 0);
        Action back = new Action();
        back.actionKey = "accessibility";
        back.packageName = "back";
        ActionEntity free = new ActionEntity(KeyEvent.KEYCODE_F6, 0, null, back, null, null, true, "F6", 0);
        ArrayList<Extra> extras = new ArrayList<>();
        extras.add(new Extra("extra_package_name", "com.example.player"));
        remap.getConstraintList().add(new ConstraintEntity("constraint_app_foreground", extras));
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getActionDao().insertActions(remap, free));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyHandler handler = service.keyHandler;
        waitForBindings(handler, KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_F6);
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        // Keys are handled one after another: once the unconstrained green remap has run, the blue
        // press before it has been handled too.
        bringToFront(service, "com.example.other");
        press(service, KeyEvent.KEYCODE_F5);
        press(service, KeyEvent.KEYCODE_F6);
        waitFor(performed, 1);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), performed);

        bringToFront(service, "com.example.player");
        press(service, KeyEvent.KEYCODE_F5);
        press(service, KeyEvent.KEYCODE_F6);
        waitFor(performed, 3);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_BACK), performed);
    }

    /**
     * A remap constrained to playback ("playing", in any app): blocked while nothing plays, run once
     * the media listener records an app as playing.
     */
    @Test
    public void playbackConstraintBlocksTheRemapUntilSomethingPlays() throws Exception {
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity remap = new ActionEntity(KeyEvent.KEYCODE_F7, 0, null, home, null, null, true, "F7", 0);
        ArrayList<Extra> extras = new ArrayList<>();
        extras.add(new Extra("extra_package_name", "tvqa.any.app"));
        remap.getConstraintList().add(new ConstraintEntity("playback_state_playing", extras));
        Action back = new Action();
        back.actionKey = "accessibility";
        back.packageName = "back";
        ActionEntity free = new ActionEntity(KeyEvent.KEYCODE_F8, 0, null, back, null, null, true, "F8", 0);
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getActionDao().insertActions(remap, free));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyHandler handler = service.keyHandler;
        waitForBindings(handler, KeyEvent.KEYCODE_F7, KeyEvent.KEYCODE_F8);
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        press(service, KeyEvent.KEYCODE_F7);
        press(service, KeyEvent.KEYCODE_F8);
        waitFor(performed, 1);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), performed);

        NotificationListenerService media = Robolectric.setupService(NotificationListenerService.class);
        media.handlePlaybackState("com.example.player", PlaybackState.STATE_PLAYING);
        press(service, KeyEvent.KEYCODE_F7);
        waitFor(performed, 2);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME), performed);
    }
}
