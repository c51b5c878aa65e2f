package dev.talbera.meldalin;

import android.view.View;

import util.arrays.Checks;
import navigation.NavControllerHost;
import navigation.NavTarget;

/**
 * Kind 0 handles the back button. Any other kind maps the clicked menu item's id to a navigation
 * destination.
 */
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
                settingsActivity.getOnBackPressedDispatcher().d();
                return;
            }
            default: {
                int i2 = SettingsActivity.requestCode;
                int id = view.getId();
                NavControllerHost navController = settingsActivity.navController;
                Checks.requireNonNull(navController);
                NavTarget navDestination = navController.getCurrentDestination();
                // With no current destination nothing happens, not even the menu refresh or the
                // focus request.
                if (navDestination != null) {
                    // Each item navigates only when its destination is not already current, so
                    // repeated clicks do not push the same screen again. An id that matches none
                    // of these navigates nowhere.
                    if (id == 2131428274 && navDestination.destinationId != 2131428265) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428265, null, null);
                    } else if (id == 2131428270 && navDestination.destinationId != 2131428250) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428250, null, null);
                    } else if (id == 2131428277 && navDestination.destinationId != 2131428316) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428316, null, null);
                    } else if (id == 2131428275 && navDestination.destinationId != 2131428306) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428306, null, null);
                    } else if (id == 2131428273 && navDestination.destinationId != 2131428263) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428263, null, null);
                    } else if (id == 2131428276 && navDestination.destinationId != 2131428315) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428315, null, null);
                    } else if (id == 2131428269 && navDestination.destinationId != 2131428249) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428249, null, null);
                    } else if (id == 2131428271 && navDestination.destinationId != 2131428253) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428253, null, null);
                    } else if (id == 2131428272 && navDestination.destinationId != 2131428261) {
                        NavControllerHost navController2 = settingsActivity.navController;
                        Checks.requireNonNull(navController2);
                        navController2.navigate(2131428261, null, null);
                    }
                    // This runs after every click that has a current destination, whether or not
                    // navigation happened.
                    settingsActivity.refreshMenu();
                    settingsActivity.findViewById(2131428266).requestFocus();
                }
                return;
            }
        }
    }
}
