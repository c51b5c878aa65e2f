package dev.talbera.meldalin;

import static dev.talbera.meldalin.fragments.LoadingScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;

import dev.talbera.meldalin.fragments.AboutFragment;
import dev.talbera.meldalin.fragments.BuyMeCoffee;
import dev.talbera.meldalin.fragments.ButtonsFragment;
import dev.talbera.meldalin.fragments.RemapFragment;
import dev.talbera.meldalin.fragments.FAQFragment;
import dev.talbera.meldalin.fragments.HomeFragment;
import dev.talbera.meldalin.fragments.custom.CustomActionsMainFragment;
import dev.talbera.meldalin.fragments.LoadingScreens;
import dev.talbera.meldalin.fragments.preferences.GrantPermissionsFragment;
import dev.talbera.meldalin.fragments.preferences.MainSettingsFragment;
import dev.talbera.meldalin.fragments.trigger.TriggerFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;


import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.data.db.AppDatabase;
import model.ButtonItem;
import panels.MenuPanelBinding;

/**
 * The main screen started directly, behind the licence check: its side menu and first screen (the
 * home dashboard) show, the Buttons row opens the list of stored remaps (a red-key remap of the actions table among
 * them), whose add button and row open the remap screen, and the refusing licence server then sends it to the refusal screen.
 * The side menu's rows open their screens (About, FAQ, Settings (the settings hub), Triggers, whose add button opens a new macro's settings,
 * the home dashboard, Permissions (whose button goes back), Custom actions (the custom actions overview), Support (the full version and
 * donations)), and a row clicked again while its
 * screen shows pushes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void menuAndFirstScreenShowThenTheRefusalTakesOver() throws InterruptedException {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();

        ViewGroup menu = (ViewGroup) ((MenuPanelBinding) activity.binding.pagerView).menuContainer;
        NavigationView items = (NavigationView) activity.binding.tabContainer;
        assertEquals(items.getMenu().size(), menu.getChildCount());
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertEquals(View.VISIBLE, menu.getChildAt(i).getVisibility());
        }
        int start = activity.navController.getGraph().getStartDestinationId();
        assertEquals(start, activity.navController.getCurrentDestination().getId());
        assertEquals(start, items.getCheckedItem().getItemId());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeFragment);
        LoadingScreens.waitForHome(host);
        // A remap of the red key (no D-pad key) in the actions table, which the key service reads.
        AppDatabase.instance = null;
        Thread insert = new Thread(() -> AppDatabase.getInstance(activity).getActionDao().insertAction(new ActionEntity(183, 0, null,
                new Action(0, "accessibility", "go_home"), null, null, true, "Red", 130561)));
        insert.start();
        insert.join();
        ButtonsFragment buttons = (ButtonsFragment) open(activity, R.id.nav_menu_actions);
        // The button list shows it; its add button opens the remap screen of a new button.
        LoadingScreens.waitFor(() -> row(buttons, "183") != null);
        assertTrue(row(buttons, "183").title.startsWith("Red | Button "));
        buttons.binding.addButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.remapFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(-1, ((RemapFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getMainKeycode());
        // Back on the list, its row opens the remap screen for its button.
        activity.navController.popBackStack();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LoadingScreens.waitFor(() -> buttons.binding != null && row(buttons, "183") != null);
        buttons.getItemAdapter().getOnClickListener().invoke(null, buttons.items, row(buttons, "183"), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.remapFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(183, ((RemapFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getMainKeycode());

        assertTrue(activity.isFinishing());
        assertEquals(NotLicensedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The button list's row of a key, or null. */
    private static ButtonItem row(ButtonsFragment buttons, String key) {
        for (int i = 0; i < buttons.items.getAdapterItemCount(); i++) {
            ButtonItem item = (ButtonItem) buttons.items.getAdapterItem(i);
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void sideMenuRowsOpenTheirScreensOnce() throws InterruptedException {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavigationView items = (NavigationView) activity.binding.tabContainer;
        LoadingScreens.waitForHome((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
        assertTrue(open(activity, R.id.nav_menu_about) instanceof AboutFragment);
        assertEquals(R.id.nav_about, items.getCheckedItem().getItemId());
        assertTrue(open(activity, R.id.nav_menu_faq) instanceof FAQFragment);
        assertTrue(open(activity, R.id.nav_menu_settings) instanceof MainSettingsFragment);
        assertEquals(R.id.nav_settings, items.getCheckedItem().getItemId());
        int depth = activity.navController.getCurrentBackStack().getValue().size();
        assertTrue(open(activity, R.id.nav_menu_settings) instanceof MainSettingsFragment);
        assertEquals(depth, activity.navController.getCurrentBackStack().getValue().size());
        TriggerFragment triggers = (TriggerFragment) open(activity, R.id.nav_menu_trigger);
        assertEquals(R.id.nav_trigger_fragment, items.getCheckedItem().getItemId());
        // The trigger list's add button opens a new macro's settings.
        triggers.binding.button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_app, activity.navController.getCurrentDestination().getId());
        assertTrue(open(activity, R.id.nav_menu_home) instanceof HomeFragment);
        assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());
        LoadingScreens.waitForHome((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
        // The permissions row; its list loads after it shows, and has loaded before the test ends.
        GrantPermissionsFragment permissions = (GrantPermissionsFragment) open(activity, R.id.nav_menu_grant_permissions);
        assertEquals(R.id.nav_grant_permissions, items.getCheckedItem().getItemId());
        LoadingScreens.waitFor(() -> !LoadingScreens.rows(permissions).isEmpty());
        // Its button goes back to the screen it was opened from.
        permissions.binding.button.performClick();
        // The dashboard shown again reloads 200 ms after it resumes.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());
        // The custom actions row opens the custom actions overview.
        assertTrue(open(activity, R.id.nav_menu_custom_actions) instanceof CustomActionsMainFragment);
        assertEquals(R.id.nav_custom_actions, items.getCheckedItem().getItemId());
        // The support row opens the full version and donations.
        assertTrue(open(activity, R.id.nav_menu_support) instanceof BuyMeCoffee);
        assertEquals(R.id.nav_support, items.getCheckedItem().getItemId());
    }
}
