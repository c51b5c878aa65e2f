package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cursor's settings: the hub's mouse row opens the mouse screen; its cursor speed row
 * (MouseSettingsClickListener case 1) opens on the default speed and its saved value is stored as an int, its screen
 * edge row (case 5, the fragment's float slider) stores a float; AppSettings, which the cursor reads, picks both up.
 */
@RunWith(RobolectricTestRunner.class)
public class MouseFragmentTest {
    @Test
    public void cursorSpeedAndEdgeSizeSavedOnTheMouseScreenAreReadBySettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().clear().commit();
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MouseFragment mouse = (MouseFragment) openFromHub(activity, "main_settings_mouse");

        mouse.findPreference("cursor_speed").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog speedDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Slider speed = speedDialog.findViewById(R.id.brightness_slider);
        assertEquals(25f, speed.getValue(), 0f);
        speed.setValue(120f);
        speedDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(120, prefs.getInt("cursor_speed", 0));
        assertEquals(120, settings.cursorSpeed);

        mouse.findPreference("screen_edges_size").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog edgeDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Slider edges = edgeDialog.findViewById(R.id.slider);
        assertEquals(60f, edges.getValue(), 0f);
        edges.setValue(30f);
        edgeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(30f, prefs.getFloat("screen_edges_size", 0f), 0f);
        assertEquals(30f, settings.screenEdgesSize, 0f);
    }
}
