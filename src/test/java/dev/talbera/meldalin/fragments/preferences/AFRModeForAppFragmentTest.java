package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.dispatch2.ForegroundMonitor;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.AFRFragment;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.services.RecentAppsService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Job 1, frame-rate matching per app: the per-app AFR screen, reached from the settings hub's AFR
 * screen (its per-app row, R.id.afr_fragment), lists an installed app whose row opens the mode
 * list, and the chosen 24 fps is stored for the app; back returns to the AFR screen. With per-app
 * modes on and a display that offers 60 Hz and 24 Hz at its size, the app coming to the front (the
 * key service's window event) makes the key service ask for the 24 Hz mode through its AFR overlay
 * window. The AFR screen's auto-stop switch goes back off without overlay permission (its
 * settings open) and, with the foreground-control service, stays on and starts RecentAppsService.
 */
@RunWith(RobolectricTestRunner.class)
public class AFRModeForAppFragmentTest {
    private static final String PLAYER = "com.example.player";

    @Test
    public void appGivenItsOwnModeGetsItWhenItComesToTheFront() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.instance = null;
        ForegroundMonitor.foregroundApp = "";
        ForegroundMonitor.lastFrameRateApp = "";
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = PLAYER;
        player.activityInfo.name = PLAYER + ".MainActivity";
        player.activityInfo.applicationInfo = new ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = PLAYER;
        player.nonLocalizedLabel = "Player";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER), player);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("use_afr_mode_for_app", true).commit();

        // Side menu Settings -> the hub's AFR row -> the AFR screen's per-app row.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        AFRFragment afr = (AFRFragment) openFromHub(activity, "main_settings_afr");
        afr.findPreference("afr_mode_for_app").performClick();
        ShadowLooper.idleMainLooper();
        AFRModeForAppFragment fragment = (AFRModeForAppFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        Preference row = fragment.findPreference("afr_app_" + PLAYER);
        assertNotNull(row);
        row.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 2 of the mode list is "24 fps" (value "24").
        dialog.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getString("afr_mode_for_app_list", "").contains("\"" + PLAYER + "\":\"24\""));
        assertEquals("24 fps", String.valueOf(row.getSummary()));
        // Back (the navigation's own pop) returns to the AFR screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(AFRFragment.class, host.getChildFragmentManager().getPrimaryNavigationFragment().getClass());

        // The display offers its current 60 Hz mode and a 24 Hz mode of the same size.
        Display display = app.getSystemService(WindowManager.class).getDefaultDisplay();
        Display.Mode current = display.getMode();
        Display.Mode cinema = ReflectionHelpers.callConstructor(Display.Mode.class,
                ClassParameter.from(int.class, current.getModeId() + 1),
                ClassParameter.from(int.class, current.getPhysicalWidth()),
                ClassParameter.from(int.class, current.getPhysicalHeight()),
                ClassParameter.from(float.class, 24f));
        ShadowDisplayManager.setSupportedModes(display.getDisplayId(), current, cinema);
        ShadowSettings.setCanDrawOverlays(true);

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(PLAYER);
        event.setClassName(PLAYER + ".MainActivity");
        service.onAccessibilityEvent(event);
        ShadowLooper.idleMainLooper();

        assertEquals(24f, service.fps, 0f);
        assertNotNull(service.overlayParams);
        assertEquals(cinema.getModeId(), service.overlayParams.preferredDisplayModeId);
    }

    @Test
    public void autoStopSwitchNeedsOverlayPermissionOrTheForegroundService() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AFRFragment afr = (AFRFragment) openFromHub(activity, "main_settings_afr");
        SwitchPreferenceCompat autoStop = afr.findPreference("auto_stop_afr");

        // Switched on without overlay permission: its settings open and the switch goes back off.
        autoStop.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(autoStop.isChecked());
        assertFalse(prefs.getBoolean("auto_stop_afr", true));

        // With the foreground-control service it stays on and RecentAppsService starts.
        prefs.edit().putBoolean("use_service_to_control_foreground", true).commit();
        autoStop.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(autoStop.isChecked());
        assertEquals(RecentAppsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
