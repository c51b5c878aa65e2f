/*
 * One dismiss listener shared by several screens. The int type chosen at construction selects what
 * happens and how target is cast, so the pair must match or onDismiss throws ClassCastException.
 * Types 0, 3, 4 and 6 cancel a runnable still pending on the target's handler. Type 1 clears the
 * night-mode dialog and its overlay panel, and type 2 finishes the activity. Types 5 and 7 restore
 * a preference switch or drop a broadcast receiver, and any other value refreshes a recent-apps
 * wallpaper summary.
 */
package app.ui.icons;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import app.actions5.BaseLoadingFragment;
import app.actions6.MenuActionDialogFragment;
import app.dispatch2.NightModeManager;
import app.dispatch2.OverlayController;
import app.dispatch2.PanelType;
import app.settings.RemapDialogFragment;

import dev.talbera.meldalin.UpdatedActivity;
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment;
import dev.talbera.meldalin.fragments.preferences.BackupFragment;
import dev.talbera.meldalin.fragments.preferences.RecentAppsFragment;
import dev.talbera.meldalin.icons.IconsFragment;

import util.arrays.Checks;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch in onDismiss; values 0 to 7 have their own case and all others fall to
     * the default.
     */
    public final int type;
    public final Object target;

    public DialogDismissListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0: {
                IconsFragment fragment = (IconsFragment) this.target;
                // For IconsFragment this is the runnable LoadIconsTask posts with a 2000 ms delay,
                // so closing the dialog sooner cancels it before it runs.
                fragment.handler.removeCallbacks(fragment.handlerRunnable);

                return;


            }
            case 1: {
                NightModeManager manager = (NightModeManager) this.target;
                // Drops the manager's reference to the closed dialog; OverlayController.instance
                // is static and may be null, hence the check.
                manager.dialog = null;
                OverlayController overlayController = OverlayController.instance;


                if (overlayController != null) {
                    PanelType nightModePanel = PanelType.NIGHT_MODE;
                    overlayController.removePanel(nightModePanel);
                }
                return;


            }
            case 2: {
                UpdatedActivity activity = (UpdatedActivity) this.target;
                int stateFlag = UpdatedActivity.stateFlag;

                activity.finish();
                return;


            }
            case 3: {
                BaseLoadingFragment fragment = (BaseLoadingFragment) this.target;
                fragment.handler.removeCallbacks(fragment.hideRunnable);

                return;


            }
            case 4: {
                MenuActionDialogFragment fragment = (MenuActionDialogFragment) this.target;
                fragment.handler.removeCallbacks(fragment.handlerRunnable);

                return;


            }
            case 5: {
                MenuOptionsFragment fragment = (MenuOptionsFragment) this.target;
                final TwoStatePreference preference = fragment.channelPreference;
                if (preference == null) {
                    Checks.throwUninitialized("channelPreference");
                    throw null;
                }
                // Re-reads the stored setting so the switch shows menuSettings' state after the
                // dialog closes, whatever it showed before.
                preference.setChecked(fragment.menuSettings.isEnabled());
                return;
            }
            case 6: {
                BackupFragment fragment = (BackupFragment) this.target;
                fragment.handler.removeCallbacks(fragment.handlerRunnable);

                return;


            }
            case 7: {
                RemapDialogFragment fragment = (RemapDialogFragment) this.target;

                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch logs that and any other exception instead of crashing, and
                // getContext is null once the fragment is detached.
                try {
                    Context context = fragment.getContext();
                    if (context != null) {
                        context.unregisterReceiver(fragment.codesReceiver);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;


            }
            default: {
                RecentAppsFragment fragment = (RecentAppsFragment) this.target;
                SharedPreferences preferences = fragment.sharedPreferences;
                Checks.checkNotNull(preferences);

                // The summary is set only when recent_apps_use_wallpaper is true and a wallpaper
                // string is stored; e.g. with the flag false, or the flag true but no wallpaper
                // saved, the summary stays unchanged.
                if (preferences.getBoolean("recent_apps_use_wallpaper", false)) {
                    SharedPreferences preferences2 = fragment.sharedPreferences;
                    Checks.checkNotNull(preferences2);

                    String string = preferences2.getString("wallpaper", null);
                    if (string != null) {
                        Preference preference = fragment.findPreference("recent_apps_wallpaper_chooser");
                        Checks.checkNotNull(preference);
                        SharedPreferences preferences3 = fragment.sharedPreferences;
                        Checks.checkNotNull(preferences3);

                        String string2 = preferences3.getString("wallpaper", null);
                        preference.setSummary(string2);
                    }
                }
                return;


            }
        }
    }
}
