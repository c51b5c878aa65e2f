package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;


import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import java.util.function.BooleanSupplier;

import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * The media panel's settings (started directly behind the licence check): its switch
 * turns the panel on for the key service (AppSettings.mediaControlActive); its buttons row opens the
 * list of mapped buttons, and switching a button on there saves it by uid (panel_buttons_map_uid),
 * which the key service reads (AppSettings.panelButtonsMap). KeyHandlerTest presses such a button.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPanelFragmentTest {

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    @Test
    public void turnsThePanelOnAndSavesTheButtonsThatOpenIt() throws Exception {
        AppSettings.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity red = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null, home, null, null, true, "Red", 0);
        Thread insert = new Thread(() -> {
            AppDatabase.getDatabase(context).getActionDao().clearActionTables();
            AppDatabase.getDatabase(context).getActionDao().insertAction(red);
        });
        insert.start();
        insert.join();
        AppSettings settings = AppSettings.getInstance(context);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The home screen's list load, posted 200 ms after it shows, runs before the user moves on.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        MediaPanelFragment fragment = new MediaPanelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SwitchPreferenceCompat active = fragment.findPreference("media_control_is_active");
        assertFalse(settings.mediaControlActive);
        active.performClick();
        assertTrue(settings.mediaControlActive);

        // The buttons row opens the button list in the settings' navigation.
        Preference buttons = fragment.findPreference("media_panel_buttons");
        buttons.performClick();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MediaPanelOnButtonsFragment list = (MediaPanelOnButtonsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> list.getPreferenceScreen().getPreferenceCount() == 1
                && list.getPreferenceScreen().getPreference(0) instanceof SwitchPreferenceCompat);
        SwitchPreferenceCompat redSwitch = (SwitchPreferenceCompat) list.getPreferenceScreen().getPreference(0);
        assertEquals("Red | Key code " + KeyEvent.keyCodeToString(KeyEvent.KEYCODE_PROG_RED), redSwitch.getTitle().toString());
        assertFalse(redSwitch.isChecked());

        redSwitch.performClick();
        waitFor(() -> settings.panelButtonsMap != null && Boolean.TRUE.equals(settings.panelButtonsMap.get(red.getUid())));
    }

    /**
     * The media panel's way in: the side menu's Settings row opens the settings hub, whose media panel row (MainSettingsClickListener case 0,
     * the first commit's action 0x7f0b0078) opens the media panel's settings in the settings'
     * navigation, whose buttons row then opens the button list there.
     */
    @Test
    public void theSettingsHubsMediaPanelRowOpensTheMediaPanelSettings() {
        AppSettings.instance = null;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MediaPanelFragment panel = (MediaPanelFragment) openFromHub(activity, "main_settings_media_panel");
        assertEquals(R.id.mediaPanelFragment, host.getNavController().getCurrentDestination().getId());
        panel.findPreference("media_panel_buttons").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.mediaPanelOnButtonsFragment, host.getNavController().getCurrentDestination().getId());
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MediaPanelOnButtonsFragment);
    }
}
