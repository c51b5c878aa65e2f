package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.Manifest;
import android.content.ComponentName;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.preference.PreferenceManager;

import com.google.android.material.slider.Slider;

import app.actions5.ActionListItems;
import app.model.Action;
import app.model.ActionItem;
import dev.talbera.meldalin.services.GamepadService;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.TvActionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Night mode, started as a mapped key runs it: the "night_mode" entry of the action chooser's
 * features tab, run through TvActionUtils.runAction, opens the options dialog, which puts the tint
 * overlay on the screen (a window in the saved colour at the saved intensity); the intensity slider
 * dims it live, and the dialog's toggle takes the overlay off the screen again. The "screen_off"
 * entry (the black screen) covers the screen at full strength, and takes it off when run again.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeManagerTest {
    @Test
    public void optionsDialogAddsTheTintAndTheToggleRemovesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("night_mode_prefs", Context.MODE_PRIVATE).edit().putInt("night_mode_intensity", 30).commit();
        NightModeManager.instance = null;
        NightModeManager night = NightModeManager.Companion.getInstance(app);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        runFeature(app, "night_mode");
        assertTrue(night.isDialogShowing());
        View tint = night.overlayView;
        assertNotNull(tint);
        assertTrue(windows.getViews().contains(tint));
        assertEquals(app.getColor(R.color.cyan_600), ((ColorDrawable) tint.getBackground()).getColor());
        assertEquals(0.3f, tint.getAlpha(), 0.001f);

        Slider intensity = night.dialog.findViewById(R.id.slIntensity);
        intensity.setValue(80f);
        assertEquals(0.8f, tint.getAlpha(), 0.001f);

        Button toggle = night.dialog.findViewById(R.id.btnToggleNightMode);
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(night.overlayShown);
        assertFalse(windows.getViews().contains(tint));
        night.dismissDialog();

        runFeature(app, "screen_off");
        View black = night.overlayView;
        assertTrue(windows.getViews().contains(black));
        assertEquals(1f, black.getAlpha(), 0.001f);
        assertTrue(night.overlayDimmed);
        runFeature(app, "screen_off");
        assertFalse(windows.getViews().contains(black));
        assertFalse(night.overlayShown);
    }

    /**
     * The black screen with the setting night_mode_screen_off_any_button on: "screen_off", run as a
     * mapped key runs it, covers the screen; then any key reaching the key service is taken (down
     * and up, KeyHandler through OverlayController.getController()) and its release takes the black
     * screen off again.
     */
    @Test
    public void anyKeyTakesTheBlackScreenOffWhenTheSettingSaysSo() {
        ShadowSettings.setCanDrawOverlays(true);
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("night_mode_screen_off_any_button", true).commit();
        AppSettings.instance = null;
        KeyHandler.instance = null;
        OverlayController.instance = null;
        NightModeManager.instance = null;
        KeyAccessibilityService service = Robolectric.buildService(KeyAccessibilityService.class).create().get();
        service.onServiceConnected();
        NightModeManager night = NightModeManager.Companion.getInstance(app);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        runFeature(app, "screen_off");
        View black = night.overlayView;
        assertTrue(windows.getViews().contains(black));
        long t = SystemClock.uptimeMillis();
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0)));
        assertTrue(windows.getViews().contains(black));
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0)));
        assertFalse(windows.getViews().contains(black));
        assertFalse(night.overlayShown);
        service.onDestroy();
    }

    /**
     * The "mouse" and "mouse_open" entries, with the input method (GamepadService) running: "mouse"
     * turns its cursor on and, run again, off, as its keyboard's toggle key does; "mouse_open" turns
     * it on through its mouse menu.
     */
    @Test
    public void mouseEntriesTurnTheInputMethodsCursorOnAndOff() {
        ShadowSettings.setCanDrawOverlays(true);
        Context app = RuntimeEnvironment.getApplication();
        GamepadService gamepad = Robolectric.setupService(GamepadService.class);
        try {
            runFeature(app, "mouse");
            assertTrue(gamepad.isActive);
            runFeature(app, "mouse");
            assertFalse(gamepad.isActive);
            runFeature(app, "mouse_open");
            assertTrue(gamepad.isActive);
            assertFalse(gamepad.gamepadMode);
        } finally {
            gamepad.onDestroy();
        }
    }

    /**
     * The "tvqa_service_on" and "tvqa_service_off" entries: with the write-secure-settings grant,
     * "off" takes this app's key service out of the enabled accessibility services, keeping the
     * others, and "on" puts it back first, with accessibility on; without the grant they change
     * nothing.
     */
    @Test
    public void serviceEntriesPutThisAppsServiceInAndOutOfTheEnabledServices() {
        Context app = RuntimeEnvironment.getApplication();
        String own = new ComponentName(app, KeyAccessibilityService.class).flattenToString();
        String other = "com.example.reader/com.example.reader.ReaderService";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, own + ":" + other);
        runFeature(app, "tvqa_service_off");
        assertEquals(own + ":" + other, Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
        runFeature(app, "tvqa_service_off");
        assertEquals(other, Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        runFeature(app, "tvqa_service_on");
        assertEquals(own + ":" + other, Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0));
    }

    /**
     * The "media_panel_ime" feature (named by the chooser, which asks for the input method or ADB
     * for it) run as a mapped key: it opens the media panel whose D-pad sends key codes (panel
     * action 2) and, run again, closes it.
     */
    @Test
    public void mediaPanelFeatureOpensTheKeyCodePanelAndClosesIt() {
        Context app = RuntimeEnvironment.getApplication();
        OverlayController.instance = null;
        OverlayController panels = OverlayController.helper.getInstance(app);
        TvActionUtils.runAction(app, new Action(0, "features", "media_panel_ime"), null);
        ShadowLooper.idleMainLooper();
        assertTrue(panels.actionShown);
        assertEquals(2, panels.panelAction);
        assertEquals(PanelType.PANEL, panels.findTopPanel(null));
        TvActionUtils.runAction(app, new Action(0, "features", "media_panel_ime"), null);
        ShadowLooper.idleMainLooper();
        assertFalse(panels.actionShown);
        OverlayController.instance = null;
    }

    /**
     * Runs the entry of the action chooser's features tab (ActionListItems.loadFeatureItems) with
     * this key as the key service runs a mapped action (TvActionUtils.toActionModel, runAction),
     * then the main-thread work it posts.
     */
    public static void runFeature(Context app, String key) {
        for (ActionItem item : ActionListItems.loadFeatureItems(app)) {
            if (key.equals(item.key)) {
                TvActionUtils.runAction(app, TvActionUtils.toActionModel(item), null);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("The features tab offers no " + key);
    }
}
