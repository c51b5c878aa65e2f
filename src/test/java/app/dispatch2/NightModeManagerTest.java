package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.material.slider.Slider;

import app.actions5.ActionListItems;
import app.model.ActionItem;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.TvActionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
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
        assertFalse(night.getOverlayShown());
        assertFalse(windows.getViews().contains(tint));
        night.dismissDialog();

        runFeature(app, "screen_off");
        View black = night.overlayView;
        assertTrue(windows.getViews().contains(black));
        assertEquals(1f, black.getAlpha(), 0.001f);
        assertTrue(night.overlayDimmed);
        runFeature(app, "screen_off");
        assertFalse(windows.getViews().contains(black));
        assertFalse(night.getOverlayShown());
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
