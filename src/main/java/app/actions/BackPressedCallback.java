/*
 * Handles the system back press for many screens through one OnBackPressedCallback class.
 * caseIndex picks the behaviour and target holds the object that branch casts to, so the two must
 * be paired at construction or the cast throws ClassCastException on the first back press. Most
 * branches turn the callback off, send the press on to the activity so normal back handling runs,
 * then replay the pop animations stored in the launching Intent. Others keep the press and show a
 * confirm dialog, hide a panel or return a result instead. The enabled flag is the only state that
 * lasts between presses, and only case 4 turns it back on.
 */
package app.actions;

import app.collections.CollectionUtils;
import kotlin.Pair;
import kotlinx.coroutines.Dispatchers;
import app.coroutines.CoroutineLauncher;
import dialogs.NegativeButtonListener;
import kotlin.jvm.functions.Function1;
import util.arrays.Checks;
import androidx.navigation.NavController;
import remap.callbacks.NotifyRemapCoroutine;
import ui.RemapDialogListener;
import kotlinx.coroutines.CoroutineDispatcher;
import selection.DeviceSelection;
import app.settings.BaseSettingsFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.ChooseMenuActionActivity;
import dev.talbera.meldalin.ConfirmClickListener;
import dev.talbera.meldalin.SetTimeActivity;
import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment;
import dev.talbera.meldalin.fragments.menu.MenuFragment;
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment;
import dev.talbera.meldalin.fragments.preferences.AFRModeForAppFragment;
import dev.talbera.meldalin.fragments.RemapFragment;
import dev.talbera.meldalin.fragments.remap.constraints.InputDeviceConstraintFragment;
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment;
import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class BackPressedCallback extends OnBackPressedCallback {
    /**
     * Selects the branch of handleOnBackPressed: 0 to 12 each expect a particular target type, and
     * any other value falls to the default RemapFragment branch.
     */
    public final int caseIndex;
    /**
     * The screen, controller or function the chosen branch casts to; its runtime type must match
     * caseIndex.
     */
    public final Object target;

    /**
     * Starts enabled, so it catches back presses as soon as it is added to a dispatcher.
     */
    public BackPressedCallback(final int caseIndex, final Object target) {
        super(true);
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        // Stands in for a pop animation missing from the Intent; overridePendingTransition treats
        // 0 as no animation.
        final int defaultValue = 0;
        final Object paramFragment = this.target;
        switch (this.caseIndex) {
            default:
                // Reached by every caseIndex outside 0 to 12, so all such indexes need a
                // RemapFragment target.
                final RemapFragment remap = (RemapFragment) paramFragment;

                // While the variable options panel is showing, back only hides it and the remap
                // screen stays open.
                if (remap.variableOptionsView != null && remap.variableOptionsView.getVisibility() == View.VISIBLE) {
                    remap.hideVariableOptions();
                } else {
                    // On RemapFragment the entry is its button: index is mainKeycode (-1 while
                    // none is chosen), the actions are the stored action (savedAction), and
                    // skipEmptyCheck is exitConfirmed (set by "exit anyway").
                    boolean isAllEmpty = remap.getSavedAction() == null;

                    // A key is chosen (mainKeycode is not -1) but no action is saved and leaving
                    // was not confirmed, so a dialog asks first instead of exiting. For example
                    // mainKeycode 24 with savedAction null and exitConfirmed false shows the
                    // dialog.
                    if (remap.getMainKeycode() != -1 && isAllEmpty && !remap.getExitConfirmed()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(remap.getContext(), 2132148224);
                        builder.setTitle(2132082892)
                                .setMessage(2132083045)
                                .setPositiveButton(2132083129, new NegativeButtonListener(25))
                                .setNegativeButton(2132083321, new RemapDialogListener(remap, 1));
                        builder.create().show();
                    } else if (remap.canExit) {
                        // Reached only when canExit is true; when it is false the press is
                        // consumed and nothing happens. Disabling first keeps further presses from
                        // reaching this handler while the screen closes.
                        this.setEnabled(false);

                        // With neither a key nor an action chosen, a NotifyRemapCoroutine is
                        // started through CoroutineLauncher with the IO dispatcher; this method
                        // does not wait for it before closeRemap.
                        if (remap.getMainKeycode() == -1 && isAllEmpty) {
                            final LifecycleCoroutineScope coroutineScope2 = h0_2.g(remap);
                            final CoroutineDispatcher a2 = Dispatchers.getDefault();
                            CoroutineLauncher.launch(coroutineScope2, Dispatchers.getIO(), new NotifyRemapCoroutine(remap, null), 2);
                        }
                        // Runs on every canExit path, whether or not the remap was empty.
                        remap.closeRemap();
                    }
                }
                return;
            case 1:
                // Must come before onBackPressed: the activity hands the press to its dispatcher,
                // and a still-enabled callback would receive it again and loop. The callback stays
                // off afterwards.
                this.setEnabled(false);
                final MacrosConfigFragment config = (MacrosConfigFragment) paramFragment;
                config.requireActivity().onBackPressed();
                final Activity activity = config.requireActivity();
                final Intent intent = activity.getIntent();
                // The pop animations come from the Intent that started the activity; with a null
                // Intent they are skipped.
                if (intent != null) {
                    // -1 marks an absent extra; these are the keys the Navigation library's
                    // ActivityNavigator uses for pop animations.
                    final int anim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                    final int anim2 = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
                    // Overrides only when at least one animation is set. Example: popEnterAnim set
                    // and popExitAnim absent gives enter as that id and exit as 0, while both
                    // absent leave the default transition untouched.
                    if (anim != -1 || anim2 != -1) {
                        final int enter = ((anim != -1) ? anim : defaultValue);
                        final int exit = ((anim2 != -1) ? anim2 : defaultValue);
                        // Called right after onBackPressed so it applies to a finish that call may
                        // have started.
                        activity.overridePendingTransition(enter, exit);
                    }
                    return;
                }
                return;
            // Same disable, forward and animate sequence as case 1, for
            // TriggerActionsConfigFragment.
            case 2:
                this.setEnabled(false);
                final TriggerActionsConfigFragment f_fragment = (TriggerActionsConfigFragment) paramFragment;
                f_fragment.requireActivity().onBackPressed();
                final Activity activity2 = f_fragment.requireActivity();
                final Intent intent2 = activity2.getIntent();
                if (intent2 != null) {
                    final int anim3 = intent2.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                    final int anim4 = intent2.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
                    if (anim3 != -1 || anim4 != -1) {
                        final int enter2 = ((anim3 != -1) ? anim3 : defaultValue);
                        final int exit2 = ((anim4 != -1) ? anim4 : defaultValue);
                        activity2.overridePendingTransition(enter2, exit2);
                    }
                    return;
                }
                return;
            // The supplied function decides what back does; it gets this callback as its argument,
            // so any change to the enabled flag is up to it.
            case 3:
                ((Function1) paramFragment).invoke(this);
                return;
            // Unsaved changes with at least one item ask before leaving, changes with no items
            // close the view model at once, and no changes let the press through normally.
            case 4:
                // the static field is read, its value is not used
                final int state = ChooseMenuActionActivity.state;
                final ChooseMenuActionActivity menu = (ChooseMenuActionActivity) paramFragment;
                // modified is compared with Boolean.TRUE, so a null value counts as unmodified.
                final Object isModified = menu.getViewModel().modified.getValue();
                if (Checks.areEqual(isModified, Boolean.TRUE)) {
                    final AbstractMap menuContent = (LinkedHashMap) menu.getViewModel().items.getValue();
                    // A null items map counts as size 0 and takes the close branch.
                    if ((menuContent != null ? menuContent.size() : 0) > 0) {
                        final MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(menu, 2132148228);
                        builder2.setTitle(menu.getString(2132083325));
                        builder2.setMessage(menu.getString(2132083323));
                        builder2.setPositiveButton(menu.getString(2132083322), new ConfirmClickListener(menu, 1));

                        builder2.setNeutralButton(menu.getString(2132083324), new ConfirmClickListener(menu, 0));

                        builder2.setNegativeButton(menu.getString(2132083012), new NegativeButtonListener(3));
                        builder2.show();
                    } else {
                        // Nothing to keep, so no dialog is shown; the press is consumed and the
                        // view model does the closing.
                        menu.getViewModel().close();
                    }
                } else {
                    // Off, forward, on again: disabling stops the dispatcher handing the press
                    // straight back here, and re-enabling lets this callback catch the next press
                    // if the activity stays open.
                    this.setEnabled(false);
                    menu.getOnBackPressedDispatcher().onBackPressed();
                    this.setEnabled(true);
                }
                return;
            // Finishes the activity directly and leaves the enabled flag as it is.
            case 5:
                ((SetTimeActivity) paramFragment).finish();
                return;
            // Same sequence as case 1 for CustomActionsListFragment; one Activity reference serves
            // both the press and the Intent.
            case 6:
                final CustomActionsListFragment actionsListFragment = (CustomActionsListFragment) paramFragment;
                this.setEnabled(false);
                final Activity activity3 = actionsListFragment.requireActivity();
                activity3.onBackPressed();
                final Intent intent3 = activity3.getIntent();
                if (intent3 != null) {
                    final int anim5 = intent3.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                    final int anim6 = intent3.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
                    if (anim5 != -1 || anim6 != -1) {
                        final int enter3 = ((anim5 != -1) ? anim5 : defaultValue);
                        final int exit3 = ((anim6 != -1) ? anim6 : defaultValue);
                        activity3.overridePendingTransition(enter3, exit3);
                    }
                    return;
                }
                return;
            // Same sequence as case 1 for MenuConfigFragment.
            case 7:
                this.setEnabled(false);
                final MenuConfigFragment fragment3 = (MenuConfigFragment) paramFragment;
                fragment3.requireActivity().onBackPressed();
                final Activity activity4 = fragment3.requireActivity();
                final Intent intent4 = activity4.getIntent();
                if (intent4 != null) {
                    final int anim7 = intent4.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                    final int anim8 = intent4.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
                    if (anim7 != -1 || anim8 != -1) {
                        final int enter4 = ((anim7 != -1) ? anim7 : defaultValue);
                        final int exit4 = ((anim8 != -1) ? anim8 : defaultValue);
                        activity4.overridePendingTransition(enter4, exit4);
                    }
                    return;
                }
                return;
            // Same sequence as case 1 for MenuFragment.
            case 8:
                this.setEnabled(false);
                final MenuFragment fragment4 = (MenuFragment) paramFragment;
                final Activity activity5 = fragment4.requireActivity();
                activity5.onBackPressed();
                final Intent intent5 = activity5.getIntent();
                if (intent5 != null) {
                    final int anim9 = intent5.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                    final int anim10 = intent5.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
                    if (anim9 != -1 || anim10 != -1) {
                        final int enter5 = ((anim9 != -1) ? anim9 : defaultValue);
                        final int exit5 = ((anim10 != -1) ? anim10 : defaultValue);
                        activity5.overridePendingTransition(enter5, exit5);
                    }
                    return;
                }
                return;
            // Same sequence as case 1 for MenuOptionsFragment.
            case 9:
                this.setEnabled(false);
                final MenuOptionsFragment options = (MenuOptionsFragment) paramFragment;
                options.requireActivity().onBackPressed();
                final Activity activity6 = options.requireActivity();
                final Intent intent6 = activity6.getIntent();
                if (intent6 != null) {
                    final int anim11 = intent6.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                    final int anim12 = intent6.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
                    if (anim11 != -1 || anim12 != -1) {
                        final int enter6 = ((anim11 != -1) ? anim11 : defaultValue);
                        final int exit6 = ((anim12 != -1) ? anim12 : defaultValue);
                        activity6.overridePendingTransition(enter6, exit6);
                    }
                    return;
                }
                return;
            // Set by the NavController constructor below; pops one destination and leaves the
            // callback enabled, so it keeps catching presses until something turns it off.
            case 10:
                final NavController activity7 = (NavController) paramFragment;
                activity7.popBackStack();
                return;
            // Same sequence as case 1 for AFRModeForAppFragment.
            case 11:
                this.setEnabled(false);
                final AFRModeForAppFragment fragment7 = (AFRModeForAppFragment) paramFragment;
                fragment7.requireActivity().onBackPressed();
                final Activity activity8 = fragment7.requireActivity();
                final Intent intent7 = activity8.getIntent();
                if (intent7 != null) {
                    final int anim13 = intent7.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                    final int anim14 = intent7.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
                    if (anim13 != -1 || anim14 != -1) {
                        final int enter7 = ((anim13 != -1) ? anim13 : defaultValue);
                        final int exit7 = ((anim14 != -1) ? anim14 : defaultValue);
                        activity8.overridePendingTransition(enter7, exit7);
                    }
                    return;
                }
                return;
            // Same sequence as case 1 for any BaseSettingsFragment screen.
            case 12:
                this.setEnabled(false);
                final BaseSettingsFragment baseSettingsFragment = (BaseSettingsFragment) paramFragment;
                baseSettingsFragment.requireActivity().onBackPressed();
                final Activity activity9 = baseSettingsFragment.requireActivity();
                final Intent intent8 = activity9.getIntent();
                if (intent8 != null) {
                    final int anim15 = intent8.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                    final int anim16 = intent8.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
                    if (anim15 != -1 || anim16 != -1) {
                        final int enter8 = ((anim15 != -1) ? anim15 : defaultValue);
                        final int exit8 = ((anim16 != -1) ? anim16 : defaultValue);
                        activity9.overridePendingTransition(enter8, exit8);
                    }
                    return;
                }
                return;


            // With no selection the press goes back normally; with one, back returns the selection
            // as a result instead of leaving through the dispatcher.
            case 0:
                final InputDeviceConstraintFragment constraintFragment = (InputDeviceConstraintFragment) paramFragment;
                final DeviceSelection selection = constraintFragment.selection;
                // Disabled before forwarding for the same reason as in case 1, so the next handler
                // or the activity's own back runs.
                if (selection == null) {
                    this.setEnabled(false);
                    final FragmentActivity activity10 = constraintFragment.requireActivity();
                    final OnBackPressedDispatcher onBackPressedDispatcher = activity10.getOnBackPressedDispatcher();
                    onBackPressedDispatcher.onBackPressed();
                } else {
                    // The same iterable feeds both the id string and the name list, so names
                    // follow the id order.
                    final Iterable data = CollectionUtils.toIterable(selection.items);

                    // Ids are joined with a bare comma: ids a and b give "a,b".
                    final String selectedDevices = CollectionUtils.joinToString(data, ",", null, null, null, 62);
                    final Pair remoteDevicesPair = new Pair("extra_remote_devices", selectedDevices);

                    // index and edit go into the result as they are, null included.
                    final Integer index = constraintFragment.index;
                    final Pair indexPair = new Pair("extra_index", index);

                    final Boolean edit = constraintFragment.edit;
                    final Pair editPair = new Pair("extra_edit", edit);

                    final ArrayList<String> namesList = new ArrayList();
                    for (String deviceId : (Iterable<String>) data) {
                        // Ids with no entry in deviceNames are skipped, so the names can be fewer
                        // than the ids: ids a and b with only a named "Pad" give "Pad".
                        final String deviceName = (String) constraintFragment.deviceNames.get(deviceId);
                        if (deviceName != null) {
                            namesList.add(deviceName);
                        }
                    }

                    // Names are separated by a comma and a space, unlike the ids.
                    final String joinedNames = CollectionUtils.joinToString(namesList, ", ", null, null, null, 62);
                    // Four extras go back: ids, index, edit flag and names. The callback is not
                    // disabled here, so it stays active after returnResult.
                    constraintFragment.returnResult(new Pair[]{remoteDevicesPair, indexPair, editPair, new Pair("extra_names", joinedNames)});
                }
        }
    }

    /**
     * Pop-only variant for a NavController; it starts disabled, so it does nothing until
     * setEnabled(true) is called.
     */
    public BackPressedCallback(final NavController host) {
        super(false);
        this.caseIndex = 10;
        this.target = host;
    }
}
