package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;

import dev.talbera.meldalin.fragments.ActionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import panels.MenuPanelBinding;

/**
 * The main screen started directly, behind the licence check: its side menu and first screen (the
 * button overview) show, a row opens the remap screen, and the refusing licence server then sends it to the refusal screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void menuAndFirstScreenShowThenTheRefusalTakesOver() {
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
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof ActionsFragment);
        // The button overview lists the five remote keys, up, left, OK, down and right.
        ViewGroup rows = shown.getView().findViewById(R.id.fragment_actions_root);
        assertEquals(5, rows.getChildCount());
        // A row opens the remap screen for its button.
        rows.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.remapFragment, activity.navController.getCurrentDestination().getId());
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment()
                instanceof dev.talbera.meldalin.fragments.RemapFragment);

        assertTrue(activity.isFinishing());
        assertEquals(NotLicensedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
