/*
 * Focus-change listener for the settings screen with two roles. Kind 0, when its view gains focus,
 * passes focus on to the menu container child whose index equals the order of the navigation
 * view's checked item. Any other kind does the same redirect when focusOutsideList is set and then
 * clears the flag. Otherwise, when its view gains focus, it schedules a DispatchRunnable after 400
 * ms with that view's id, the current destination and the activity.
 */
package dev.talbera.meldalin;

import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.navigation.NavigationView;

import app.binding.MainBinding;
import util.arrays.Checks;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import app.startup.DispatchRunnable;
import panels.MenuPanelBinding;

public final class SettingsFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsFocusListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i2 = SettingsActivity.requestCode;
                if (z) {
                    // Any exception in this lookup is swallowed, for example getChildAt returning
                    // null when the order is past the last child, and focus then stays where it
                    // landed.
                    try {
                        MainBinding binding = settingsActivity.binding;
                        Checks.requireNonNull(binding);
                        ViewGroup menu = (LinearLayoutCompat) ((MenuPanelBinding) binding.pagerView).menuContainer;
                        MainBinding binding2 = settingsActivity.binding;
                        Checks.requireNonNull(binding2);
                        MenuItem checkedItem = ((NavigationView) binding2.tabContainer).getCheckedItem();
                        Checks.requireNonNull(checkedItem);
                        // Example: a checked item with order 2 sends focus to the container's
                        // third child, so item order and child position must stay aligned.
                        menu.getChildAt(checkedItem.getOrder()).requestFocus();
                    } catch (Exception unused) {
                    }
                }
                return;
            default:
                // GlobalFocusChangeListener sets this flag when focus leaves a view whose parent
                // is not the menu container. While it is set, whether this view is gaining or
                // losing focus is ignored.
                if (settingsActivity.focusOutsideList) {
                    try {
                        MainBinding binding3 = settingsActivity.binding;
                        Checks.requireNonNull(binding3);
                        ViewGroup menu2 = (LinearLayoutCompat) ((MenuPanelBinding) binding3.pagerView).menuContainer;
                        MainBinding binding4 = settingsActivity.binding;
                        Checks.requireNonNull(binding4);
                        MenuItem checkedItem2 = ((NavigationView) binding4.tabContainer).getCheckedItem();
                        Checks.requireNonNull(checkedItem2);
                        menu2.getChildAt(checkedItem2.getOrder()).requestFocus();
                    } catch (Exception unused2) {
                    }
                    // The flag is cleared whether or not the redirect worked, so the next focus
                    // change takes the normal path.
                    settingsActivity.focusOutsideList = false;
                } else if (z) {
                    int id = view.getId();
                    NavController navController = settingsActivity.navController;
                    Checks.requireNonNull(navController);
                    NavDestination navDestination = navController.getCurrentDestination();
                    // With no current destination, no runnable is scheduled.
                    if (navDestination != null) {
                        // debounce focus changes so only the last one is acted upon
                        Handler handler = settingsActivity.handler;
                        // Passing null removes every pending callback and message on this handler,
                        // not only earlier DispatchRunnables.
                        handler.removeCallbacksAndMessages(null);
                        // Example: moving across three menu items within 400 ms leaves only the
                        // last item's runnable, which runs 400 ms after that last focus change.
                        handler.postDelayed(new DispatchRunnable(id, navDestination, settingsActivity), 400L);
                    }
                }
                return;
        }
    }
}
