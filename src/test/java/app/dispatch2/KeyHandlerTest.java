package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.data.db.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 2: key sequences (trigger mode 2) and combos (trigger mode 1) stored in the actions table,
 * delivered as key events to the key service: a sequence runs its action only when its keys come in
 * its order (the other order is handed back as plain keys once the wait window ends); a combo runs
 * when all its keys are held together; a remap limited to one remote runs for that remote only.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyHandlerTest {

    @Before
    public void freshHandler() throws InterruptedException {
        // One KeyHandler per process: each test gets its own, bound to its application.
        KeyHandler.instance = null;
        AppSettings.instance = null;
        // The database is one per process too: rows of earlier tests go.
        Thread clear = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getActionDao().clearActionTables());
        clear.start();
        clear.join();
    }

    private static ActionEntity trigger(int mode, String builtIn, Integer... keys) {
        Action action = new Action();
        action.actionKey = "accessibility";
        action.packageName = builtIn;
        ActionEntity entry = new ActionEntity(-1, 0, null, action, null, null, true, builtIn, 0);
        entry.setTriggerMode(mode);
        entry.setTriggerKeys(new ArrayList<>(List.of(keys)));
        return entry;
    }

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    private static void key(KeyAccessibilityService service, int action, int keyCode) {
        long t = SystemClock.uptimeMillis();
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, action, keyCode, 0)));
    }

    private static void tap(KeyAccessibilityService service, int keyCode) {
        key(service, KeyEvent.ACTION_DOWN, keyCode);
        key(service, KeyEvent.ACTION_UP, keyCode);
    }

    @Test
    public void sequenceFiresOnlyInItsOrderAndComboWhenHeldTogether() throws Exception {
        int green = KeyEvent.KEYCODE_PROG_GREEN;
        int yellow = KeyEvent.KEYCODE_PROG_YELLOW;
        int one = KeyEvent.KEYCODE_1;
        int two = KeyEvent.KEYCODE_2;
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getActionDao()
                .insertActions(trigger(2, "go_home", green, yellow), trigger(1, "back", one, two)));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyHandler handler = service.keyHandler;
        waitFor(() -> handler.combos.size() == 1 && handler.sequences.size() == 1);
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        // The wrong order: yellow ends the sequence at once, green waits out the window; nothing runs.
        tap(service, yellow);
        tap(service, green);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> handler.pendingEvents.isEmpty());
        assertTrue(performed.isEmpty());

        // Its order: green then yellow runs the sequence's action.
        tap(service, green);
        tap(service, yellow);
        waitFor(() -> performed.size() == 1);
        assertEquals(AccessibilityService.GLOBAL_ACTION_HOME, (int) performed.get(0));

        // The combo: 1 held, then 2 runs it; both releases are swallowed.
        key(service, KeyEvent.ACTION_DOWN, one);
        key(service, KeyEvent.ACTION_DOWN, two);
        waitFor(() -> performed.size() == 2);
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) performed.get(1));
        key(service, KeyEvent.ACTION_UP, two);
        key(service, KeyEvent.ACTION_UP, one);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(2, performed.size());
    }

    private static KeyEvent fromRemote(int action, int keyCode, InputDevice remote) {
        long t = SystemClock.uptimeMillis();
        KeyEvent event = new KeyEvent(t, t, action, keyCode, 0);
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(remote);
        return event;
    }

    private static InputDevice remote(String name, String descriptor) {
        InputDevice device = ShadowInputDevice.makeInputDeviceNamed(name);
        ReflectionHelpers.setField(device, "mDescriptor", descriptor);
        return device;
    }

    /**
     * Per-remote remaps: a binding whose remote-control constraint names one remote (its descriptor
     * in extra_device_id) runs for that remote's key only; the same key from another remote passes
     * through untouched.
     */
    @Test
    public void aPerRemoteRemapRunsOnlyForItsRemote() throws Exception {
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity entry = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null, home, null, null, true, "Red", 0);
        entry.getConstraintList().add(new ConstraintEntity("constraint_remote_control",
                new ArrayList<>(List.of(new Extra("extra_device_id", "remote-a")))));
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getActionDao().insertAction(entry));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyHandler handler = service.keyHandler;
        waitFor(() -> handler.boundKeys.contains("remote-a:" + KeyEvent.KEYCODE_PROG_RED + ":-1"));
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        InputDevice other = remote("Remote B", "remote-b");
        assertFalse(service.onKeyEvent(fromRemote(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, other)));
        assertFalse(service.onKeyEvent(fromRemote(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, other)));

        InputDevice mine = remote("Remote A", "remote-a");
        assertTrue(service.onKeyEvent(fromRemote(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, mine)));
        assertTrue(service.onKeyEvent(fromRemote(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, mine)));
        waitFor(() -> performed.size() == 1);
        assertEquals(AccessibilityService.GLOBAL_ACTION_HOME, (int) performed.get(0));
    }

    /** A remap switched off in its row leaves its key to the system; a remap switched on still runs. */
    @Test
    public void aDisabledRemapLetsItsKeyThrough() throws Exception {
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity off = new ActionEntity(KeyEvent.KEYCODE_PROG_BLUE, 0, null, home, null, null, false, "Blue", 0);
        ActionEntity on = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null, home, null, null, true, "Red", 0);
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getActionDao().insertActions(off, on));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyHandler handler = service.keyHandler;
        waitFor(() -> handler.listeners.size() == 2);
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        long t = SystemClock.uptimeMillis();
        assertFalse(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_BLUE, 0)));
        assertFalse(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_BLUE, 0)));
        tap(service, KeyEvent.KEYCODE_PROG_RED);
        waitFor(() -> performed.size() == 1);
        assertEquals(AccessibilityService.GLOBAL_ACTION_HOME, (int) performed.get(0));
    }

    /**
     * With key codes paired with scan codes (use_keycodes_with_scancodes), a button that has no key
     * code (0) is known by its pair "pair:0&scancode"; a remap saved under that pair runs.
     */
    @Test
    public void aPairedRemapOfAKeyWithoutKeyCodeRuns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("use_keycodes_with_scancodes", true).commit();
        int scanCode = 240;
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity entry = new ActionEntity(("pair:0&" + scanCode).hashCode(), 0, null, home, null, null, true, "Paired", 0);
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).getActionDao().insertAction(entry));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyHandler handler = service.keyHandler;
        waitFor(() -> handler.boundKeyCodes.contains(("pair:0&" + scanCode).hashCode() + ":-1"));
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        long t = SystemClock.uptimeMillis();
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, 0, 0, 0, 0, scanCode)));
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, 0, 0, 0, 0, scanCode)));
        waitFor(() -> performed.size() == 1);
        assertEquals(AccessibilityService.GLOBAL_ACTION_HOME, (int) performed.get(0));
    }

    /**
     * The media panel: with the panel switched on (media_control_is_active) and a button
     * chosen in its button list (panel_buttons_map_uid, by the button's uid), the button's single
     * press opens the media panel instead of running its action; on the panel, d-pad center sends
     * play/pause as a media key through the audio service (to the active media session) and closes
     * the panel (close on action); a second press of the button closes an open panel.
     */
    @Test
    public void aPanelButtonOpensTheMediaPanelWhereCenterSendsPlayPause() throws Exception {
        OverlayController.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity entry = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null, home, null, null, true, "Red", 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("media_control_is_active", true)
                .putString("panel_buttons_map_uid", "{\"" + entry.getUid() + "\":true}").commit();
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).getActionDao().insertAction(entry));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyHandler handler = service.keyHandler;
        waitFor(() -> handler.boundKeyCodes.contains(KeyEvent.KEYCODE_PROG_RED + ":-1"));
        OverlayController panels = handler.panels();
        AudioManager audio = (AudioManager) handler.context.getSystemService(Context.AUDIO_SERVICE);

        tap(service, KeyEvent.KEYCODE_PROG_RED);
        waitFor(() -> panels.actionShown && panels.isPanelVisible());
        assertEquals(PanelType.PANEL, panels.findTopPanel(null));

        tap(service, KeyEvent.KEYCODE_DPAD_CENTER);
        List<KeyEvent> sent = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(2, sent.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, sent.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, sent.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, sent.get(1).getAction());
        assertFalse(panels.isPanelVisible());

        tap(service, KeyEvent.KEYCODE_PROG_RED);
        waitFor(panels::isPanelVisible);
        tap(service, KeyEvent.KEYCODE_PROG_RED);
        waitFor(() -> !panels.actionShown && !panels.isPanelVisible());
        // The button's own action never ran.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    /**
     * The media panel: a panel button that also has a double-press action waits out
     * its double-press window; another mapped key pressed inside that window ends it, and the
     * panel button's single press then opens the media panel (through handleDpad, as every single
     * press) instead of running the button's own action; the other key runs its own action.
     */
    @Test
    public void aPanelButtonCutShortByAnotherKeyStillOpensThePanel() throws Exception {
        OverlayController.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        Action recents = new Action();
        recents.actionKey = "accessibility";
        recents.packageName = "recents";
        ActionEntity red = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null, home, recents, null, true, "Red", 0);
        Action back = new Action();
        back.actionKey = "accessibility";
        back.packageName = "back";
        ActionEntity green = new ActionEntity(KeyEvent.KEYCODE_PROG_GREEN, 0, null, back, null, null, true, "Green", 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("media_control_is_active", true)
                .putString("panel_buttons_map_uid", "{\"" + red.getUid() + "\":true}").commit();
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).getActionDao().insertActions(red, green));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyHandler handler = service.keyHandler;
        waitFor(() -> handler.boundKeyCodes.contains(KeyEvent.KEYCODE_PROG_RED + ":-1")
                && handler.boundKeyCodes.contains(KeyEvent.KEYCODE_PROG_GREEN + ":-1"));
        OverlayController panels = handler.panels();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        tap(service, KeyEvent.KEYCODE_PROG_RED);
        waitFor(() -> handler.pendingAction == 2);
        tap(service, KeyEvent.KEYCODE_PROG_GREEN);
        waitFor(() -> performed.size() == 1);
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) performed.get(0));
        assertTrue(panels.actionShown && panels.isPanelVisible());
    }
}
