package dev.talbera.meldalin.fragments.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.data.MenuEntity;
import app.entity.TcpEntity;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.fragments.LoadingScreens;
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment;
import dev.talbera.meldalin.fragments.menu.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tcp.LoginBindingBase;

/**
 * The custom actions overview (CustomActionsMainFragment), opened by the side menu's Custom actions row: a type's row
 * opens that type's list (CustomActionsListFragment with the type as "type", listing the saved TCP command); the menu panels row opens the list of
 * menus (MenuFragment), which shows the saved menu, and that menu's row opens its settings (MenuConfigFragment). Back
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
        Thread save = new Thread(() -> AppDatabase.getInstance(context).menuActionController().insertMenu(menu));
        save.start();
        save.join();
        LoginBindingBase.save(context, new TcpEntity(null, "Amp on", "gmd_lan", "127.0.0.1", 4998, "POWER_ON", "uid-amp"));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        LoadingScreens.waitForHome(host);
        activity.findViewById(R.id.nav_menu_custom_actions).performClick();
        ShadowLooper.idleMainLooper();
        CustomActionsMainFragment overview = (CustomActionsMainFragment) shown(host);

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
        ((app.actions5.BaseLoadingFragment) menus).binding.recyclerView.getChildAt(LoadingScreens.rows(menus).indexOf("Quick")).performClick();
        ShadowLooper.idleMainLooper();
        MenuConfigFragment settings = (MenuConfigFragment) shown(host);
        assertEquals(menu.getUid(), settings.menuEntity.getUid());
        assertEquals("Quick", settings.menuEntity.getTitle());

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
