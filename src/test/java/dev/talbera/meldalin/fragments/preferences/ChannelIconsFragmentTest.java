package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The hub's channel icons screen: its switch shows AppSettings' default (off); switched on, it stores
 * "use_menu_icons_for_channel_icons", and AppSettings.useMenuIconsForChannelIcons, which QuickActionUtils.publishChannel
 * reads to take a channel's logo from its menu's icon, follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelIconsFragmentTest {
    @Test
    public void theSwitchMakesChannelsUseMenuIcons() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().clear().commit();
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ChannelIconsFragment screen = (ChannelIconsFragment) openFromHub(activity, "main_settings_channel_icons");
        SwitchPreferenceCompat useMenuIcons = screen.findPreference("use_menu_icons_for_channel_icons");
        assertFalse(useMenuIcons.isChecked());
        assertFalse(settings.useMenuIconsForChannelIcons);

        useMenuIcons.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("use_menu_icons_for_channel_icons", false));
        assertTrue(settings.useMenuIconsForChannelIcons);
    }

    @After
    public void tearDown() {
        AppSettings.instance = null;
    }
}
