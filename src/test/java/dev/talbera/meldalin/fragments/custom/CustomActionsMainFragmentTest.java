package dev.talbera.meldalin.fragments.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import app.data.MenuEntity;
import app.entity.TcpEntity;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.fragments.LoadingScreens;
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment;
import dev.talbera.meldalin.fragments.menu.MenuFragment;
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment;
import dev.talbera.meldalin.util.GravityPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tcp.LoginBindingBase;

/**
 * The custom actions overview (CustomActionsMainFragment), opened by the side menu's Custom actions row: a type's row
 * opens that type's list (CustomActionsListFragment with the type as "type", listing the saved TCP command); the menu panels row opens the list of
 * menus (MenuFragment), which shows the saved menu, and that menu's row opens its settings (MenuConfigFragment), whose
 * Options row opens the menu's options (MenuOptionsFragment) showing its saved position; a picked position goes on the
 * menu, is saved to the menus table when the options are left, and is shown when they are opened again. Back
 * on the list and on the menus returns to the overview.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomActionsMainFragmentTest {
    @Test
    public void typeRowsOpenTheirListsAndAMenuRowItsSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        MenuEntity menu = new MenuEntity(0);
        menu.setTitle("Quick");
        menu.setPosition(Gravity.TOP | Gravity.START);
        Thread save = new Thread(() -> AppDatabase.getInstance(context).menuActionController().insertMenu(menu));
        save.start();
        save.join();
        LoginBindingBase.save(context, new TcpEntity(null, "Amp on", "gmd_lan", "127.0.0.1", 4998, "POWER_ON", "uid-amp"));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        LoadingScreens.waitForHome(host);
        CustomActionsMainFragment overview = (CustomActionsMainFragment) LoadingScreens.open(activity, R.id.nav_menu_custom_actions);

        overview.findPreference("custom_actions_tcp_command").performClick();
        ShadowLooper.idleMainLooper();
        CustomActionsListFragment list = (CustomActionsListFragment) shown(host);
        assertEquals("tcp_command", list.requireArguments().getString("type"));
        LoadingScreens.waitFor(() -> list.items.size() == 1);
        assertEquals("Amp on", list.items.get(0).label);

        // Back on the list (BackPressedCallback kind 6) returns to the overview.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        ((CustomActionsMainFragment) shown(host)).findPreference("custom_actions_menu_panels").performClick();
        ShadowLooper.idleMainLooper();
        MenuFragment menus = (MenuFragment) shown(host);
        LoadingScreens.waitFor(() -> LoadingScreens.rows(menus).contains("Quick"));
        // Loaded, the list hides its progress bar, and the menus' add button is laid out to be seen.
        assertEquals(View.GONE, ((app.actions5.BaseLoadingFragment) menus).binding.progressIndicator.getVisibility());
        assertTrue(menus.binding.button.getHeight() > 0);
        ((app.actions5.BaseLoadingFragment) menus).binding.recyclerView.getChildAt(LoadingScreens.rows(menus).indexOf("Quick")).performClick();
        ShadowLooper.idleMainLooper();
        MenuConfigFragment settings = (MenuConfigFragment) shown(host);
        assertEquals(menu.getUid(), settings.menuEntity.getUid());
        assertEquals("Quick", settings.menuEntity.getTitle());

        // The Options row opens the menu's options (MenuOptionsFragment, "uid"), which read the saved menu; picking a
        // position in the gravity dialog (ActionDispatcher kind 22) puts it on the menu and in the summary.
        settings.getPreferenceScreen().getPreference(2).performClick();
        ShadowLooper.idleMainLooper();
        MenuOptionsFragment options = (MenuOptionsFragment) shown(host);
        assertEquals(menu.getUid(), options.menuSettings.getUid());
        Preference position = options.findPreference("menu_position");
        String topLeft = GravityPicker.getPositionName(context, Gravity.TOP | Gravity.START);
        assertFalse(topLeft.isEmpty());
        assertEquals(topLeft, position.getSummary().toString());
        position.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_gravity_bottom_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Gravity.BOTTOM | Gravity.END, options.menuSettings.getPosition());
        assertEquals(GravityPicker.getPositionName(context, Gravity.BOTTOM | Gravity.END), position.getSummary().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(host) instanceof MenuConfigFragment);
        // The settings read the menu again on return, so their own saves keep the position.
        assertEquals(Gravity.BOTTOM | Gravity.END, settings.menuEntity.getPosition());

        // Leaving the options saved the menu (saveChannel): its row holds the picked position, and the options
        // opened again read it back.
        MenuEntity[] saved = new MenuEntity[1];
        Thread read = new Thread(() -> saved[0] = AppDatabase.getInstance(context).menuActionController().findMenuFlow(menu.getUid()));
        read.start();
        read.join();
        assertEquals(Gravity.BOTTOM | Gravity.END, saved[0].getPosition());
        settings.getPreferenceScreen().getPreference(2).performClick();
        ShadowLooper.idleMainLooper();
        MenuOptionsFragment reopened = (MenuOptionsFragment) shown(host);
        assertTrue(reopened != options);
        assertEquals(Gravity.BOTTOM | Gravity.END, reopened.menuSettings.getPosition());
        assertEquals(GravityPicker.getPositionName(context, Gravity.BOTTOM | Gravity.END),
                reopened.findPreference("menu_position").getSummary().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(host) instanceof MenuConfigFragment);

        // Back to the menus, and back on them (BackPressedCallback kind 8) to the overview.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(host) instanceof MenuFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(host) instanceof CustomActionsMainFragment);
    }

    private static Fragment shown(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
