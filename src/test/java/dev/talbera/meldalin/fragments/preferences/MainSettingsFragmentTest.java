package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import java.util.concurrent.TimeUnit;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SetTimeActivity;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.AFRFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings hub, opened by the side menu's Settings row: each of its rows opens its sub-screen in the settings'
 * navigation (MainSettingsClickListener's fixed destinations).
 */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsFragmentTest {
    @Test
    public void eachHubRowOpensItsScreen() {
        AppSettings.instance = null;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        String[] rows = {"main_settings_mouse", "main_settings_overlay_style", "main_settings_custom_colors",
                "main_settings_recent_apps", "main_settings_afr", "main_settings_backup", "main_settings_clock",
                "main_settings_channel_icons", "main_settings_dock", "main_settings_adb",
                "main_settings_lock_apps", "main_settings_ignore_apps", "main_settings_http_server"};
        Class<?>[] screens = {MouseFragment.class, OverlayStyleSettingsFragment.class, CustomColorsFragment.class,
                RecentAppsFragment.class, AFRFragment.class, BackupFragment.class, ClockViewFragment.class,
                ChannelIconsFragment.class, DockFragment.class, ADBFragment.class,
                LockAppsFragment.class, IgnoreAppsFragment.class, HttpServerFragment.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(R.id.nav_menu_settings).performClick();
            ShadowLooper.idleMainLooper();
            MainSettingsFragment hub = (MainSettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            hub.findPreference(rows[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(rows[i], screens[i], host.getChildFragmentManager().getPrimaryNavigationFragment().getClass());
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The sleep timer's way in: the hub's sleep timer row (case 4, 0x7f0b007c) opens the timer screen, which says no
     * timer runs, and its row starts the timer's time entry, SetTimeActivity.
     */
    @Test
    public void theHubsTimerRowLeadsToTheTimeEntry() {
        AppSettings.instance = null;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TimerFragment timer = (TimerFragment) openFromHub(activity, "main_settings_timer");
        assertEquals(activity.getString(R.string.sleep_timer_not_running), timer.findPreference("sleep_timer_set").getSummary());

        timer.findPreference("sleep_timer_set").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetTimeActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Toasts: on the hub's toasts screen (case 12, 0x7f0b007d) the switches show AppSettings' defaults;
     * the "apps closed" toast switched on is stored and AppSettings, which RecentAppsService and BackgroundTask read
     * (mPrefs.killAppsToast), reads it back.
     */
    @Test
    public void aToastSwitchedOnItsScreenIsReadBackBySettings() {
        AppSettings.instance = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().clear().commit();
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ToastsFragment toasts = (ToastsFragment) openFromHub(activity, "main_settings_toasts");
        SwitchPreferenceCompat gamepad = toasts.findPreference("gamepad_service_state_toast");
        SwitchPreferenceCompat killApps = toasts.findPreference("kill_apps_toast");
        assertTrue(gamepad.isChecked());
        assertFalse(killApps.isChecked());
        assertFalse(settings.killAppsToast);

        killApps.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("kill_apps_toast", false));
        assertTrue(AppSettings.getInstance(RuntimeEnvironment.getApplication()).killAppsToast);
    }

    /**
     * Ignoring remapping in chosen apps: the hub's ignored-apps screen lists the launchable apps; switching
     * one on stores its package in "ignore_remap_in_apps_list", which AppSettings hands to the key service. Recent apps'
     * "apps left out of the list" row opens its own list of the same apps, whose switch stores the package too.
     */
    @Test
    public void anAppSwitchedOnInAnIgnoreListIsStored() {
        AppSettings.instance = null;
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.example.player";
        player.activityInfo.name = "com.example.player.Main";
        player.activityInfo.applicationInfo = new ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = "com.example.player";
        player.nonLocalizedLabel = "Player";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER), player);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        IgnoreAppsFragment ignore = (IgnoreAppsFragment) openFromHub(activity, "main_settings_ignore_apps");
        ignore.findPreference("com.example.player").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getStringSet("ignore_remap_in_apps_list", null).contains("com.example.player"));
        assertTrue(AppSettings.getInstance(activity).ignoreRemapInAppsList.contains("com.example.player"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        RecentAppsFragment recent = (RecentAppsFragment) openFromHub(activity, "main_settings_recent_apps");
        recent.findPreference("recent_apps_showing_ignore").performClick();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        RecentAppsShowingIgnoreFragment showing = (RecentAppsShowingIgnoreFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        showing.findPreference("com.example.player").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getStringSet("showing_ignore_in_recent_apps_list", null).contains("com.example.player"));
    }
}
