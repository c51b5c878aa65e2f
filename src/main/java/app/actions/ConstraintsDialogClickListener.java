/*
 * Handles clicks in the dialogs of the constraints screen, and the action field tells which dialog
 * a listener belongs to. Actions 0 and 1 are the positive buttons of two usage-stats prompts and
 * open the usage-stats settings. Any other action treats the click as a choice from the
 * constraint-type list. It first turns off focus on the settings activity's icon view, then
 * dismisses the dialog and opens a chooser screen with the item's uid, shows a prompt or toast, or
 * opens a constraint directly. navigatedAway is set on the fragment before each navigate call.
 */
package app.actions;


import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.binding.MainBinding;

import app.bundles.BundleFactory;

import util.arrays.Checks;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;
import dev.talbera.meldalin.util.TvActionUtils;
import dev.talbera.meldalin.util.UsageStatsHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Pair;

import androidx.navigation.NavController;

public final class ConstraintsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 and 1 open usage-stats settings; any other value handles a list choice, with which as the
     * picked index.
     */
    public final int action;
    public final ConstraintsFragment fragment;

    public ConstraintsDialogClickListener(ConstraintsFragment constraintsFragment, int action) {
        this.action = action;
        this.fragment = constraintsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ConstraintsFragment constraintsFragment = this.fragment;
        switch (this.action) {
            case 0:
                UsageStatsHelper usageStatsHelper = UsageStatsHelper.INSTANCE;
                UsageStatsHelper.openSettings(constraintsFragment.requireContext());
                break;
            case 1:
                UsageStatsHelper usageStatsHelper2 = UsageStatsHelper.INSTANCE;
                UsageStatsHelper.openSettings(constraintsFragment.requireContext());
                break;
            default:
                // The icon view is made unfocusable only when the host activity is a
                // SettingsActivity; other hosts skip this step.
                FragmentActivity activity = constraintsFragment.requireActivity();
                SettingsActivity settingsActivity = activity instanceof SettingsActivity ? (SettingsActivity) activity : null;
                if (settingsActivity != null) {
                    MainBinding mainBinding = settingsActivity.binding;
                    Checks.checkNotNull(mainBinding);
                    View view = mainBinding.iconView;
                    view.setFocusable(false);
                    view.setOnFocusChangeListener(null);
                }
                // Indices other than 0 to 3 change only the icon focus above.
                switch (which) {
                    // Index 2 opens the app list for this item with extra_add_all_apps set to
                    // true.
                    case 2:
                        dialogInterface.dismiss();
                        constraintsFragment.navigatedAway = true;
                        NavController navController = android.support.v4.media.session.a_2.v(constraintsFragment);
                        navController.navigate(R.id.fragment_app_blacklist_key, BundleFactory.bundleOf(new Pair[]{new Pair("uid", constraintsFragment.item.getUid()), new Pair("extra_add_all_apps", Boolean.TRUE)}), null);
                        break;
                    case 1:
                        dialogInterface.dismiss();
                        // Index 1 needs a valid key code on the item: a value below 0 or above
                        // KeyEvent.getMaxKeyCode() shows a toast and does not navigate.
                        if (constraintsFragment.item.getKeycode() <= -1 || KeyEvent.getMaxKeyCode() < constraintsFragment.item.getKeycode()) {
                            Toast.makeText(constraintsFragment.requireContext(), constraintsFragment.getString(R.string.failed_send_null_keycode), 0).show();
                        } else {
                            constraintsFragment.navigatedAway = true;
                            NavController navController2 = android.support.v4.media.session.a_2.v(constraintsFragment);
                            navController2.navigate(R.id.fragment_keycode_chooser_key, BundleFactory.bundleOf(new Pair[]{new Pair("uid", constraintsFragment.item.getUid())}), null);
                        }
                        break;
                    case 0:
                        dialogInterface.dismiss();
                        UsageStatsHelper usageStatsHelper3 = UsageStatsHelper.INSTANCE;
                        // Index 0 needs usage-stats access. Without permission, and unless
                        // permissions were skipped, a dialog pointing to settings is shown
                        // instead, and the return skips the navigation below.
                        if (!UsageStatsHelper.hasPermission(constraintsFragment.requireContext()) && !constraintsFragment.permissionsSkipped) {
                            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(constraintsFragment.requireContext());
                            alertDialogBuilder.setTitle(R.string.holder_usage_stats_permission_dialog_title);
                            alertDialogBuilder.setMessage(R.string.holder_usage_stats_permission_dialog_body);
                            alertDialogBuilder.setIcon(2131231538);
                            alertDialogBuilder.setPositiveButton(R.string.open_settings, new ConstraintsDialogClickListener(constraintsFragment, 0));
                            alertDialogBuilder.show();
                            return;
                        }
                        // With permission granted but no apps reported, a second prompt using
                        // action 1 is shown. When permissions were skipped, both checks are
                        // bypassed and navigation goes ahead.
                        if (TvActionUtils.getUsageStatsApps(constraintsFragment.getContext()).isEmpty() && !constraintsFragment.permissionsSkipped) {
                            MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(constraintsFragment.requireContext());
                            alertDialogBuilder2.setTitle(R.string.holder_usage_stats_empty_permission_dialog_title);
                            alertDialogBuilder2.setMessage(R.string.holder_usage_stats_empty_permission_dialog_body);
                            alertDialogBuilder2.setIcon(2131231538);
                            alertDialogBuilder2.setPositiveButton(R.string.open_settings, new ConstraintsDialogClickListener(constraintsFragment, 1));
                            alertDialogBuilder2.show();
                            return;
                        }
                        constraintsFragment.navigatedAway = true;
                        NavController navController3 = android.support.v4.media.session.a_2.v(constraintsFragment);
                        navController3.navigate(R.id.fragment_activity_chooser_key, BundleFactory.bundleOf(new Pair[]{new Pair("uid", constraintsFragment.item.getUid())}), null);
                        break;
                    // Index 3 opens a constraint directly with -1 and null and does not set
                    // navigatedAway.
                    case 3:
                        dialogInterface.dismiss();
                        constraintsFragment.openConstraint(-1, null);
                        break;
                }
                break;
        }
    }
}
