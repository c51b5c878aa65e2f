package dev.talbera.meldalin.fragments.preferences;

import static org.junit.Assert.assertEquals;

import androidx.navigation.fragment.NavHostFragment;

import java.util.concurrent.TimeUnit;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.AFRFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
