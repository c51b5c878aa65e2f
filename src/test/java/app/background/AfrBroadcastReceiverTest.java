package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.preference.PreferenceManager;

import app.dispatch2.ForegroundMonitor;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The rules frame-rate matching rests on, through the key service's AFR receiver: which display
 * mode a content frame rate gets (any 23.xx rate is 23.976; with "double refresh rate" the doubled
 * rate comes first; a rate with no matching mode keeps the display as it is), and that with
 * auto-stop on, leaving the app that started AFR takes the mode request away again.
 */
@RunWith(RobolectricTestRunner.class)
public class AfrBroadcastReceiverTest {
    private Application app;
    private Display.Mode current;
    private Display.Mode rate23;
    private Display.Mode rate24;
    private Display.Mode rate48;

    @Before
    public void displayWithFilmModes() {
        app = RuntimeEnvironment.getApplication();
        AppSettings.instance = null;
        ForegroundMonitor.foregroundApp = "";
        ForegroundMonitor.lastFrameRateApp = "";
        Display display = app.getSystemService(WindowManager.class).getDefaultDisplay();
        current = display.getMode();
        rate23 = mode(current, 1, 23.976f);
        rate24 = mode(current, 2, 24f);
        rate48 = mode(current, 3, 48f);
        ShadowDisplayManager.setSupportedModes(display.getDisplayId(), current, rate23, rate24, rate48);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static Display.Mode mode(Display.Mode like, int offset, float rate) {
        return ReflectionHelpers.callConstructor(Display.Mode.class,
                ClassParameter.from(int.class, like.getModeId() + offset),
                ClassParameter.from(int.class, like.getPhysicalWidth()),
                ClassParameter.from(int.class, like.getPhysicalHeight()),
                ClassParameter.from(float.class, rate));
    }

    private KeyAccessibilityService startService() {
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        return service;
    }

    private void startAfr(float fps) {
        app.sendBroadcast(new Intent("dev.example.meldalin.START_AFR").setPackage(app.getPackageName())
                .putExtra("fps", fps).putExtra("native", true));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void contentRatesPickTheirDisplayModes() {
        KeyAccessibilityService service = startService();

        startAfr(23.98f);
        assertEquals(rate23.getModeId(), service.overlayParams.preferredDisplayModeId);
        startAfr(24f);
        assertEquals(rate24.getModeId(), service.overlayParams.preferredDisplayModeId);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("double_refresh_rate", true).commit();
        startAfr(24f);
        assertEquals(rate48.getModeId(), service.overlayParams.preferredDisplayModeId);

        // No 50 Hz or 25 Hz mode: the fastest mode of this size is the current one, so nothing changes.
        startAfr(50f);
        assertEquals(rate48.getModeId(), service.overlayParams.preferredDisplayModeId);
    }

    @Test
    public void leavingTheAppStopsItsModeWhenAutoStopIsOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("use_afr_mode_for_app", true).putBoolean("auto_stop_afr", true)
                .putString("afr_mode_for_app_list", "{\"com.example.player\":\"24\"}").commit();
        KeyAccessibilityService service = startService();

        bringToFront(service, "com.example.player");
        assertNotNull(service.overlayView);
        assertEquals(rate24.getModeId(), service.overlayParams.preferredDisplayModeId);

        bringToFront(service, "com.example.other");
        ShadowLooper.idleMainLooper();
        assertNull(service.overlayView);
        assertEquals("", ForegroundMonitor.lastFrameRateApp);
    }

    /**
     * The same service's keys receiver: IGNORE_STATUS with "ignore_toggle" flips whether remapping is
     * ignored, so a second toggle turns remapping back on.
     */
    @Test
    public void ignoreToggleTurnsRemappingOffAndOnAgain() {
        KeyAccessibilityService.ignoreStatus = false;
        startService();
        Intent toggle = new Intent("dev.example.meldalin.IGNORE_STATUS").setPackage(app.getPackageName())
                .putExtra("ignore_toggle", true);

        app.sendBroadcast(toggle);
        ShadowLooper.idleMainLooper();
        assertTrue(KeyAccessibilityService.ignoreStatus);
        app.sendBroadcast(toggle);
        ShadowLooper.idleMainLooper();
        assertFalse(KeyAccessibilityService.ignoreStatus);
    }

    private static void bringToFront(KeyAccessibilityService service, String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(pkg + ".MainActivity");
        service.onAccessibilityEvent(event);
        ShadowLooper.idleMainLooper();
    }
}
