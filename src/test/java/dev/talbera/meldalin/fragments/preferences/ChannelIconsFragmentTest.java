package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.tv.TvContract;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.data.MenuEntity;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.QuickActionUtilsTest.TvProviderStandIn;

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

    /**
     * The "publish again" row runs the channel task: every menu used as a channel is published to the TV provider (here
     * the stand-in of QuickActionUtilsTest) and stored with its new channel id.
     */
    @Test
    public void publishAgainPublishesTheChannelMenusAndStoresTheirChannels() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TvProviderStandIn tv = Robolectric.setupContentProvider(TvProviderStandIn.class, TvContract.AUTHORITY);
        MenuEntity menu = new MenuEntity(0);
        menu.setTitle("Movies");
        menu.setUseAsChannel(true);
        Thread save = new Thread(() -> AppDatabase.getInstance(context).menuActionController().insertMenu(menu));
        save.start();
        save.join();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ChannelIconsFragment screen = (ChannelIconsFragment) openFromHub(activity, "main_settings_channel_icons");

        screen.findPreference("chicons_publish_again").performClick();
        MenuEntity[] stored = new MenuEntity[1];
        for (int i = 0; i < 400 && (stored[0] == null || stored[0].getChannelId() == 0L); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            Thread read = new Thread(() -> stored[0] = AppDatabase.getInstance(context).menuActionController().findMenuFlow(menu.getUid()));
            read.start();
            read.join();
        }
        assertEquals(1, tv.channels.size());
        assertEquals("Movies", tv.channels.get(0).getAsString("display_name"));
        assertEquals(1L, stored[0].getChannelId());
    }

    @After
    public void tearDown() {
        AppSettings.instance = null;
    }
}
