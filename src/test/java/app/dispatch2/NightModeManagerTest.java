package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Night mode: opening its options dialog puts the tint overlay on the screen (a window in the
 * saved colour at the saved intensity), the intensity slider dims it live, and the dialog's toggle
 * takes the overlay off the screen again.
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

        night.showDialog();
        ShadowLooper.idleMainLooper();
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
    }
}
