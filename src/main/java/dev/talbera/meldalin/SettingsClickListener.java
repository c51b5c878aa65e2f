/*
 * Click listener for the settings screen. Kind 0 forwards the click to the back-press dispatcher.
 * Every other kind maps the clicked view's id to a navigation destination id and navigates there
 * through the activity's NavController, unless that destination is already current. Whenever a
 * current destination exists, it then refreshes the menu and requests focus on view 2131428266,
 * even if the id matched nothing.
 */
package dev.talbera.meldalin;

import android.view.View;

import util.arrays.Checks;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int i = SettingsActivity.requestCode;
                settingsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                int i2 = SettingsActivity.requestCode;
                // The clicked view's id, not kind, picks the destination, so one instance can
                // serve every menu entry.
                int id = view.getId();
                // navController must be assigned before this listener gets a click.
                NavController navController = settingsActivity.navController;
                Checks.requireNonNull(navController);
                NavDestination navDestination = navController.getCurrentDestination();
                // With no current destination, nothing happens at all: no navigation, no refresh
                // and no focus change.
                if (navDestination != null) {
                    // Each branch pairs one view id with one destination id, and the second test
                    // skips navigate when the destination is already current, so repeated clicks
                    // do not push duplicate entries onto the back stack. Example: clicking view
                    // 2131428274 while on 2131428250 navigates to 2131428265. Clicking it again
                    // once there fails every branch, and only the refresh and focus steps run.
                    if (id == 2131428274 && navDestination.getId() != 2131428265) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428265, null, null);
                    } else if (id == 2131428270 && navDestination.getId() != 2131428250) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428250, null, null);
                    } else if (id == 2131428277 && navDestination.getId() != 2131428316) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428316, null, null);
                    } else if (id == 2131428275 && navDestination.getId() != 2131428306) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428306, null, null);
                    } else if (id == 2131428273 && navDestination.getId() != 2131428263) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428263, null, null);
                    } else if (id == 2131428276 && navDestination.getId() != 2131428315) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428315, null, null);
                    } else if (id == 2131428269 && navDestination.getId() != 2131428249) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428249, null, null);
                    } else if (id == 2131428271 && navDestination.getId() != 2131428253) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428253, null, null);
                    } else if (id == 2131428272 && navDestination.getId() != 2131428261) {
                        NavController navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428261, null, null);
                    }
                    // These two steps run after every handled click, including clicks with an
                    // unknown id or ones that did not navigate.
                    settingsActivity.refreshMenu();
                    // The view 2131428266 must exist in the activity's current layout, or
                    // requestFocus is called on null and throws.
                    settingsActivity.findViewById(2131428266).requestFocus();
                }
                return;
            }
        }
    }
}
