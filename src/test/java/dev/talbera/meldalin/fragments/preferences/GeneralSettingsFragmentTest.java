package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.services.OrientationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;


/**
 * Job 6, general settings: the tap-speed row of the general settings screen opens its dialog with
 * the stored (default) speeds; the speeds saved from its sliders are stored and the app's settings,
 * which the key handler reads, pick them up; the orientation lock (below) likewise.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsFragmentTest {
    @Test
    public void savedTapSpeedsAreStoredAndReadBackBySettings() {
        AppSettings.instance = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        GeneralSettingsFragment fragment = new GeneralSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        Preference row = fragment.findPreference("double_click_latency");
        row.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Slider doubleClick = dialog.findViewById(R.id.slider_dbclickspeed);
        Slider longClick = dialog.findViewById(R.id.slider_clickspeed);
        assertEquals(300f, doubleClick.getValue(), 0f);
        assertEquals(400f, longClick.getValue(), 0f);

        doubleClick.setValue(450f);
        longClick.setValue(800f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(450, prefs.getInt("double_click_latency", 0));
        assertEquals(800, prefs.getInt("long_click_latency", 0));
        assertEquals(450, settings.doubleClickLatency);
        assertEquals(800, settings.longClickLatency);
    }

    /**
     * Job 6, the way in: the side menu's Settings row opens the settings hub, whose general row
     * (MainSettingsClickListener case 7, action 0x7f0b0074) opens the general settings; the
     * volume-key fix duration saved there is stored and the app's settings read it back.
     */
    @Test
    public void theHubsGeneralRowOpensTheGeneralSettingsWhoseSavedValueSettingsRead() {
        AppSettings.instance = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        GeneralSettingsFragment general = (GeneralSettingsFragment) openFromHub(activity, "main_settings_general");
        assertEquals(R.id.generalSettingsFragment, activity.navController.getCurrentDestination().getId());
        general.findPreference("volume_buttons_fix_duration").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Slider duration = dialog.findViewById(R.id.brightness_slider);
        assertEquals(10f, duration.getValue(), 0f);
        duration.setValue(25f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(25, prefs.getInt("volume_buttons_fix_duration", 0));
        assertEquals(25, settings.volumeButtonsFixDuration);
    }

    /**
     * The orientation lock: the orientation picked on the general settings screen is stored, the
     * orientation service is started with it and holds the screen in it through its overlay
     * window, and the picker opens on the stored orientation next time.
     */
    @Test
    public void pickedOrientationIsStoredAndHeldByTheOrientationService() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        GeneralSettingsFragment fragment = new GeneralSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        Preference row = fragment.findPreference("screen_orientation");
        row.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Nothing stored yet: the lock is off (OrientationLock.DISABLED, the first row).
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // The rows follow OrientationLock.ALL: disabled, landscape, portrait, ...
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, prefs.getInt("screen_orientation", 0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OrientationService.class.getName(), started.getComponent().getClassName());
        OrientationService service = Robolectric.buildService(OrientationService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        boolean held = false;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews()) {
            held |= view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        assertTrue(held);

        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getCheckedItemPosition());
    }
}
