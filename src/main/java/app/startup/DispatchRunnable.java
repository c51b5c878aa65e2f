package app.startup;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationView;

import dev.talbera.meldalin.SettingsActivity;
import panels.MenuPanelBinding;

/**
 * Runs once focus has rested on a side-menu row: opens that row's screen, unless it was already the
 * screen shown when the focus moved there.
 */
public final class DispatchRunnable implements Runnable {
    public final int viewId;
    public final NavDestination destination;
    public final SettingsActivity activity;

    public DispatchRunnable(int viewId, NavDestination destination, SettingsActivity activity) {
        this.viewId = viewId;
        this.destination = destination;
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup menu = (ViewGroup) ((MenuPanelBinding) activity.binding.pagerView).menuContainer;
        View row = menu.findViewById(viewId);
        int index = row == null ? -1 : menu.indexOfChild(row);
        if (index < 0) {
            return;
        }
        // Rows and menu items stand in the same order, and each item's id is its screen's id.
        MenuItem item = ((NavigationView) activity.binding.tabContainer).getMenu().getItem(index);
        if (item.getItemId() != destination.getId()) {
            activity.navController.navigate(item.getItemId(), null, null);
        }
        activity.refreshMenu();
    }
}
