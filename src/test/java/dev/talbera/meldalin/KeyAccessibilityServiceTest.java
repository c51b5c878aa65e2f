package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.preference.PreferenceManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dispatch2.KeyHandler;
import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.data.db.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 1: a remapped button, saved as the remap screen saves it (a row of the actions table with its
 * single, double and long press actions), runs its mapped action when its key reaches the key
 * service: a single press goes home, a double press goes back, a long press opens recents; a key
 * with no mapping passes through.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyAccessibilityServiceTest {

    @Before
    public void freshSingletons() throws InterruptedException {
        // The key handler and the settings are one per process: each test binds its own application.
        KeyHandler.instance = null;
        AppSettings.instance = null;
        // The database is one per process too: rows of earlier tests go.
        Thread clear = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getActionDao().clearActionTables());
        clear.start();
        clear.join();
    }

    private static KeyAccessibilityService connect(ActionEntity remap) throws Exception {
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getActionDao().insertAction(remap));
        insert.start();
        insert.join();
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        waitFor(() -> service.keyHandler.boundKeyCodes.contains(remap.getKeycode() + ":-1"));
        return service;
    }

    private static Action builtIn(String name) {
        Action action = new Action();
        action.actionKey = "accessibility";
        action.packageName = name;
        return action;
    }

    private static List<Integer> performed(KeyAccessibilityService service) {
        return shadowOf(service).getGlobalActionsPerformed();
    }

    /** Waits (briefly) for the key scope's worker thread to reach the state, running main-looper tasks meanwhile. */
    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    /** As waitFor, but the main looper's clock moves on too, in small steps, for the handler's timers. */
    private static void waitAdvancing(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 100 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(state.getAsBoolean());
    }

    private static boolean press(KeyAccessibilityService service, int action) {
        long t = SystemClock.uptimeMillis();
        return service.onKeyEvent(new KeyEvent(t, t, action, KeyEvent.KEYCODE_PROG_RED, 0));
    }

    @Test
    public void singleDoubleAndLongPressRunTheirMappedActions() throws Exception {
        ActionEntity remap = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null,
                builtIn("go_home"), builtIn("back"), builtIn("open_recent"), true, "Red", 0);
        KeyAccessibilityService service = connect(remap);
        KeyHandler handler = service.keyHandler;

        // A key with no mapping passes through.
        long t = SystemClock.uptimeMillis();
        assertFalse(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_BLUE, 0)));

        // Single press: down, up, and the double-press window ends.
        assertTrue(press(service, KeyEvent.ACTION_DOWN));
        waitFor(() -> handler.pendingAction == 1);
        assertTrue(press(service, KeyEvent.ACTION_UP));
        waitFor(() -> handler.pendingAction == 2);
        assertTrue(performed(service).isEmpty());
        // The double-press window is timed on the main looper, set from the key scope's thread.
        waitAdvancing(() -> performed(service).size() == 1);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_HOME), performed(service));

        // Double press: the second press inside the window.
        press(service, KeyEvent.ACTION_DOWN);
        press(service, KeyEvent.ACTION_UP);
        waitFor(() -> handler.pendingAction == 2);
        press(service, KeyEvent.ACTION_DOWN);
        waitFor(() -> performed(service).size() == 2);
        press(service, KeyEvent.ACTION_UP);
        waitFor(() -> !handler.longPressActive);
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) performed(service).get(1));

        // Long press: held past the long-click latency; its release runs nothing more.
        press(service, KeyEvent.ACTION_DOWN);
        waitFor(() -> handler.pendingAction == 1);
        waitAdvancing(() -> performed(service).size() == 3);
        assertEquals(AccessibilityService.GLOBAL_ACTION_RECENTS, (int) performed(service).get(2));
        press(service, KeyEvent.ACTION_UP);
        waitFor(() -> !handler.longPressActive);
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        assertEquals(3, performed(service).size());
    }

    /**
     * Ignored apps (the "ignore_remap_in_apps" switch and its app list): while a listed app is in the
     * foreground (as the service's window events report it) the mapped key passes through and runs
     * nothing; in another app it is remapped again.
     */
    @Test
    public void keysPassThroughWhileAnIgnoredAppIsInFront() throws Exception {
        ActionEntity remap = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null,
                builtIn("go_home"), null, null, true, "Red", 0);
        KeyAccessibilityService service = connect(remap);
        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putBoolean("ignore_remap_in_apps", true)
                .putStringSet("ignore_remap_in_apps_list", Set.of("com.example.player"))
                .commit();

        service.onAccessibilityEvent(windowOf("com.example.player"));
        assertFalse(press(service, KeyEvent.ACTION_DOWN));
        assertFalse(press(service, KeyEvent.ACTION_UP));
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        assertTrue(performed(service).isEmpty());

        service.onAccessibilityEvent(windowOf("com.example.launcher"));
        assertTrue(press(service, KeyEvent.ACTION_DOWN));
        assertTrue(press(service, KeyEvent.ACTION_UP));
        waitFor(() -> performed(service).size() == 1);
        assertEquals(AccessibilityService.GLOBAL_ACTION_HOME, (int) performed(service).get(0));
    }

    private static AccessibilityEvent windowOf(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(packageName + ".MainActivity");
        return event;
    }
}
