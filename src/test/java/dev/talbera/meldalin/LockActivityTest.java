package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityEvent;

import androidx.preference.PreferenceManager;

import java.util.Collections;
import java.util.HashSet;

import app.dispatch2.ForegroundMonitor;
import app.dispatch2.OverlayController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 2, lock apps with a PIN: with app locking on and a PIN set, a locked app coming to the front
 * (the key service's window event) opens the PIN screen; a wrong PIN is cleared and keeps the
 * screen, the right one closes it and records the app as unlocked, so coming back to it within the
 * timeout opens no PIN screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private static final String LOCKED = "com.example.player";

    @Before
    public void freshSettings() {
        AppSettings.instance = null;
        OverlayController.instance = null;
        ForegroundMonitor.foregroundApp = "";
        ForegroundMonitor.foregroundActivity = "";
    }

    private static void bringToFront(KeyAccessibilityService service, String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(pkg + ".MainActivity");
        service.onAccessibilityEvent(event);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lockedAppAsksForThePinAndOnlyTheRightOneLetsItThrough() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("lock_apps", true)
                .putStringSet("locked_apps_list", new HashSet<>(Collections.singleton(LOCKED)))
                .putString("lock_password", "1234").commit();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        shadowOf(app).clearNextStartedActivities();

        bringToFront(service, LOCKED);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LOCKED, prefs.getString("locked_app", ""));

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        lock.pinView.setText("9999");
        assertFalse(lock.isFinishing());
        assertEquals("", String.valueOf(lock.pinView.getText()));
        assertEquals("", prefs.getString("unlocked_app", ""));

        lock.pinView.setText("1234");
        assertTrue(lock.isFinishing());
        assertEquals(LOCKED, prefs.getString("unlocked_app", ""));

        bringToFront(service, "com.example.other");
        bringToFront(service, LOCKED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The rules the lock rests on: a PIN stored as its hash code is checked as such; an unlock
     * covers only the app that was unlocked, and only until the lock timeout has passed.
     */
    @Test
    public void unlockHoldsForThatAppUntilTheTimeoutAndHashedPinsAreChecked() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        HashSet<String> locked = new HashSet<>();
        locked.add(LOCKED);
        locked.add("com.example.browser");
        prefs.edit().putBoolean("lock_apps", true).putStringSet("locked_apps_list", locked)
                .putString("lock_password", String.valueOf("2580".hashCode()))
                .putLong("lock_apps_timeout", 60)
                .putString("unlocked_app", LOCKED).putLong("unlock_app_time", System.currentTimeMillis()).commit();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        shadowOf(app).clearNextStartedActivities();

        bringToFront(service, LOCKED);
        assertNull(shadowOf(app).getNextStartedActivity());

        bringToFront(service, "com.example.browser");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        lock.pinView.setText("1234");
        assertFalse(lock.isFinishing());
        lock.pinView.setText("2580");
        assertTrue(lock.isFinishing());
        assertEquals("com.example.browser", prefs.getString("unlocked_app", ""));

        // 61 s after that unlock the browser asks again.
        prefs.edit().putLong("unlock_app_time", System.currentTimeMillis() - 61000L).commit();
        bringToFront(service, "com.example.other");
        bringToFront(service, "com.example.browser");
        started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
    }
}
