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
        dev.talbera.meldalin.util.TvInputStateTracker.reset();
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

    private static ActionEntity remap(int keyCode, String globalAction, ConstraintEntity constraint) {
        Action action = new Action();
        action.actionKey = "accessibility";
        action.packageName = globalAction;
        ActionEntity entity = new ActionEntity(keyCode, 0, null, action, null, null, true, "K" + keyCode, 0);
        if (constraint != null) {
            entity.getConstraintList().add(constraint);
        }
        return entity;
    }

    private static void show(KeyAccessibilityService service, String packageName, String activity) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(activity);
        service.onAccessibilityEvent(event);
    }

    /**
     * A remap constrained to one activity in front (as the app picker saves it: the package and the
     * activity's class): blocked while another activity of the same app is in front, run once that
     * activity comes to the front.
     */
    @Test
    public void activityForegroundConstraintBlocksTheRemapUntilItsActivityIsInFront() throws Exception {
        ArrayList<Extra> extras = new ArrayList<>();
        extras.add(new Extra("extra_package_name", "com.example.player"));
        extras.add(new Extra("extra_class_name", "com.example.player.PlayerActivity"));
        ActionEntity constrained = remap(KeyEvent.KEYCODE_F9, "go_home", new ConstraintEntity("activity_foreground", extras));
        ActionEntity free = remap(KeyEvent.KEYCODE_F10, "back", null);
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getActionDao().insertActions(constrained, free));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        waitForBindings(service.keyHandler, KeyEvent.KEYCODE_F9, KeyEvent.KEYCODE_F10);
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        show(service, "com.example.player", "com.example.player.MainActivity");
        press(service, KeyEvent.KEYCODE_F9);
        press(service, KeyEvent.KEYCODE_F10);
        waitFor(performed, 1);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), performed);

        show(service, "com.example.player", "com.example.player.PlayerActivity");
        press(service, KeyEvent.KEYCODE_F9);
        waitFor(performed, 2);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME), performed);
    }

    /**
     * A remap constrained to a TV input being connected (an hdmi_input constraint as the constraints
     * screen saves it, for input "hdmi1"), on a device with TV inputs (the TV input service here
     * keeps the callbacks its managers register): blocked while the input's state is unknown, run
     * once the service reports the input connected.
     */
    @Test
    public void hdmiInputConstraintBlocksTheRemapUntilItsInputConnects() throws Exception {
        List<android.media.tv.ITvInputManagerCallback> tvCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.robolectric.shadows.ShadowServiceManager.addBinderService(android.content.Context.TV_INPUT_SERVICE,
                android.media.tv.ITvInputManager.class, new android.media.tv.ITvInputManager.Default() {
                    @Override
                    public List<android.media.tv.TvInputInfo> getTvInputList(int userId) {
                        return new ArrayList<>();
                    }

                    @Override
                    public void registerCallback(android.media.tv.ITvInputManagerCallback callback, int userId) {
                        tvCallbacks.add(callback);
                    }
                });
        ArrayList<Extra> extras = new ArrayList<>();
        extras.add(new Extra("hdmi_input_id", "hdmi1"));
        extras.add(new Extra("hdmi_input_state", "connected"));
        ActionEntity constrained = remap(KeyEvent.KEYCODE_F11, "go_home", new ConstraintEntity("hdmi_input", extras));
        ActionEntity free = remap(KeyEvent.KEYCODE_F12, "back", null);
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getActionDao().insertActions(constrained, free));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        waitForBindings(service.keyHandler, KeyEvent.KEYCODE_F11, KeyEvent.KEYCODE_F12);
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        press(service, KeyEvent.KEYCODE_F11);
        press(service, KeyEvent.KEYCODE_F12);
        waitFor(performed, 1);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), performed);

        for (android.media.tv.ITvInputManagerCallback callback : tvCallbacks) {
            callback.onInputStateChanged("hdmi1", android.media.tv.TvInputManager.INPUT_STATE_CONNECTED);
        }
        press(service, KeyEvent.KEYCODE_F11);
        waitFor(performed, 2);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME), performed);
    }
}
