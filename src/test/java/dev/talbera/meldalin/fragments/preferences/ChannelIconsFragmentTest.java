package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.media.tv.TvContract;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.data.MenuEntity;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.QuickActionUtilsTest.TvProviderStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
        TvProviderStandIn tv = Robolectric.setupContentProvider(TvProviderStandIn.class, TvContract.AUTHORITY);
        MenuEntity menu = new MenuEntity(0);
        menu.setTitle("Movies");
        menu.setUseAsChannel(true);
        ChannelIconsFragment screen = storeAndOpen(menu);

        screen.findPreference("chicons_publish_again").performClick();
        MenuEntity stored = waitForStored(menu, found -> found.getChannelId() != 0L);
        assertEquals(1, tv.channels.size());
        assertEquals("Movies", tv.channels.get(0).getAsString("display_name"));
        assertEquals(1L, stored.getChannelId());
    }

    /** The TV provider stand-in with one published channel, 7; it keeps the uris it is asked to delete. */
    public static class TvWithAChannel extends TvProviderStandIn {
        final List<Uri> deleted = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{7L});
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted.add(uri);
            return 1;
        }
    }

    /** The "delete" row: each of the provider's channels is deleted, and the menu it showed is stored without one. */
    @Test
    public void deleteChannelsDeletesThemAndUnlinksTheirMenus() throws Exception {
        TvWithAChannel tv = Robolectric.setupContentProvider(TvWithAChannel.class, TvContract.AUTHORITY);
        MenuEntity menu = new MenuEntity(0);
        menu.setTitle("Movies");
        menu.setChannelId(7L);
        ChannelIconsFragment screen = storeAndOpen(menu);

        screen.findPreference("chicons_delete_channels").performClick();
        waitForStored(menu, found -> found.getChannelId() == 0L);
        assertEquals(java.util.Collections.singletonList(TvContract.buildChannelUri(7L)), tv.deleted);
    }

    /** Stores the menu, then opens the screen from the settings hub. */
    private static ChannelIconsFragment storeAndOpen(MenuEntity menu) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Thread save = new Thread(() -> AppDatabase.getInstance(context).menuActionController().insertMenu(menu));
        save.start();
        save.join();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (ChannelIconsFragment) openFromHub(activity, "main_settings_channel_icons");
    }

    /** The menu as stored, once it passes the check (the channel task saves it off the main thread). */
    private static MenuEntity waitForStored(MenuEntity menu, Predicate<MenuEntity> check) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        MenuEntity[] stored = new MenuEntity[1];
        for (int i = 0; i < 400 && (stored[0] == null || !check.test(stored[0])); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            Thread read = new Thread(() -> stored[0] = AppDatabase.getInstance(context).menuActionController().findMenuFlow(menu.getUid()));
            read.start();
            read.join();
        }
        assertTrue(check.test(stored[0]));
        return stored[0];
    }

    @After
    public void tearDown() {
        AppSettings.instance = null;
    }
}
