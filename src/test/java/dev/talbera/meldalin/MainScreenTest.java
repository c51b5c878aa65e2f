package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import panels.MenuPanelBinding;

/**
 * The main screen started directly, behind the licence check: its side menu shows, and the refusing
 * licence server then sends it to the refusal screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void menuShowsThenTheRefusalTakesOver() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();

        ViewGroup menu = (ViewGroup) ((MenuPanelBinding) activity.binding.pagerView).menuContainer;
        NavigationView items = (NavigationView) activity.binding.tabContainer;
        assertEquals(items.getMenu().size(), menu.getChildCount());
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertEquals(View.VISIBLE, menu.getChildAt(i).getVisibility());
        }
        assertTrue(menu.getChildAt(0).isFocusable());

        assertTrue(activity.isFinishing());
        assertEquals(NotLicensedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
