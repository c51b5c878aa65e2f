/*
 * Handles clicks for three kinds of views, chosen by mode. Mode 0 flips the AND/OR join of a
 * condition row in a ConditionEditorDialog, and mode 1 selects, unlocks or swaps that dialog's
 * tabs. Any other mode treats target as an ActionListAdapter and acts on the ActionItem at index.
 * The dialog modes share pendingRefresh, lockedIndex and selectedIndex with the long-click and key
 * listeners and with DelayedTabAction, which finishes an animated swap. The adapter mode runs
 * ordered checks on the item's type and key before saving the choice.
 */
package app.appcache;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.actions.ClickListener;
import app.actions.SliderResetListener;
import app.actions5.AccessibilitySettingsListener;
import app.actions5.ActionListFragment;
import app.adapters.ActionListAdapter;
import app.adapters.ActionViewHolder2;
import callbacks.ValueChangeCallback;
import app.config.ConditionItem;
import app.config.LogicOperator;
import app.dialogs.DialogClickListener;
import app.dialogs.DialogClickListener2;
import app.model.ActionItem;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.models.ActionType;
import dev.talbera.meldalin.services.RecentAppsService;
import dev.talbera.meldalin.util.AppOpsUtils;
import dev.talbera.meldalin.util.QuickActionUtils;
import dev.talbera.meldalin.util.TvActionUtils;

import java.util.List;

public final class TabItemClickListener implements android.view.View.OnClickListener {

    public final int mode;
    /**
     * Its type depends on mode: ConditionEditorDialog for 0 and 1, ActionListAdapter otherwise;
     * data is the matching ConditionItem, tab TextView or ActionViewHolder2.
     */
    public final Object target;
    public final Object data;
    /**
     * Position of the row, tab or adapter item, fixed at creation, so a listener left on a view
     * after the list shifts still uses the old position.
     */
    public final int index;

    public TabItemClickListener(int index, int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.index = index;
    }

    /**
     * Used for tab views; it fixes mode at 1 with the tab's TextView as data.
     */
    public TabItemClickListener(ConditionEditorDialog tabBar, int index, TextView view) {
        this.mode = 1;
        this.target = tabBar;
        this.index = index;
        this.data = view;
    }

    @Override
    public void onClick(View clickedView) {
        int currentIndex = index;
        Object clickTarget = target;
        Object clickData = data;

        if (mode == 0) {
            // Toggle the join operator between AND and OR
            ConditionEditorDialog dialog = (ConditionEditorDialog) clickTarget;
            // While a swap animation runs, pendingRefresh is set and clicks are ignored until
            // DelayedTabAction clears it.
            if (dialog.pendingRefresh) return;
            // With a tab locked for moving, a click on a join only releases the lock, and the
            // operator stays as it was.
            if (dialog.lockedIndex != -1) {
                dialog.lockedIndex = -1;
                dialog.rebuildTabs();
                return;
            }
            ConditionItem condition = (ConditionItem) clickData;
            LogicOperator currentOp = condition.getJoinOperator();
            LogicOperator newOp = (currentOp == LogicOperator.AND) ? LogicOperator.OR : LogicOperator.AND;
            // The row is replaced by a copy carrying the new operator (AND becomes OR, anything
            // else AND) and the tabs are redrawn from conditionRows.
            dialog.conditionRows.set(currentIndex, ConditionItem.copy$default(condition, newOp, null, null, null, false, 0, 0, 126));
            dialog.rebuildTabs();

        } else if (mode == 1) {
            // Tab click logic (swap or select)
            ConditionEditorDialog localDialog = (ConditionEditorDialog) clickTarget;
            if (localDialog.pendingRefresh) return;
            // A locked tab plus a click on another tab swaps them, a click on the locked tab
            // itself unlocks it, and with nothing locked the click only selects.
            if (localDialog.lockedIndex != -1) {
                if (localDialog.lockedIndex != currentIndex) {
                    // Swap animation
                    View tabsContainer = localDialog.tabsContainer;
                    if (tabsContainer == null) {
                        t4.k_2.m("tabsContainer");
                        throw null;
                    }
                    // Tabs are tagged "tab_" plus their row index; if the locked tab is not in the
                    // container, the rows are swapped at once without animation.
                    View draggedTab = tabsContainer.findViewWithTag("tab_" + localDialog.lockedIndex);
                    if (draggedTab != null) {
                        draggedTab.clearAnimation();
                        View clickedTab = (TextView) clickData;
                        clickedTab.clearAnimation();
                        // The two tabs slide toward each other's place: with the locked tab at
                        // x=100 and the clicked one at x=340, deltaX is 240, so one moves +240 and
                        // the other -240.
                        float deltaX = clickedTab.getX() - draggedTab.getX();
                        draggedTab.setClickable(false);
                        clickedTab.setClickable(false);
                        // Passed to DelayedTabAction, which swaps rows originalIndex and
                        // currentIndex when the clicked tab's 250 ms animation ends.
                        int originalIndex = localDialog.lockedIndex;
                        // Blocks further clicks and long clicks on the dialog until
                        // DelayedTabAction clears it; both tabs are also made unclickable.
                        localDialog.pendingRefresh = true;

                        draggedTab.animate().translationX(deltaX).setDuration(250).start();
                        clickedTab.animate().translationX(-deltaX).setDuration(250)
                                .withEndAction(new DelayedTabAction(localDialog, originalIndex, currentIndex, 0))
                                .start();
                    } else {
                        localDialog.swapRows(localDialog.lockedIndex, currentIndex);
                        localDialog.lockedIndex = -1;
                        localDialog.rebuildTabs();
                    }
                } else {
                    localDialog.lockedIndex = -1;
                    localDialog.rebuildTabs();
                }
            } else {
                localDialog.selectedIndex = currentIndex;
                localDialog.rebuildTabs();
            }

        } else {
            // Adapter item click
            ActionListAdapter adapter = (ActionListAdapter) clickTarget;
            ValueChangeCallback listener = adapter.selectListener;
            if (listener != null) {
                ActionViewHolder2 holder = (ActionViewHolder2) clickData;
                ActionListFragment fragment = (ActionListFragment) listener.fragment;

                ActionItem item = (ActionItem) fragment.items.get(currentIndex);
                // draggingValue is true only when the model's selectionMode value matches
                // Boolean.TRUE; the checks below run in order and each ends the click.
                boolean draggingValue = t4.k_2.a(fragment.getModel().selectionMode.getValue(), Boolean.TRUE);
                // Outside selection mode, a shortcut launches a CREATE_SHORTCUT intent aimed at
                // the component named by packageName and key; only a SecurityException is caught
                // and turned into a toast.
                if (t4.k_2.a(item.type, "shortcut") && !draggingValue) {
                    Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
                    intent.setClassName(((ActionItem) fragment.items.get(currentIndex)).packageName, ((ActionItem) fragment.items.get(currentIndex)).key);
                    intent.putExtra("appWidgetId", 1);
                    try {
                        fragment.activityLauncher.launch(intent);
                    } catch (SecurityException e) {
                        Toast.makeText(fragment.getContext(), "Does not have permission to use that shortcut.", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                if (t4.k_2.a(item.type, "shortcut") && draggingValue) {
                    Toast.makeText(fragment.getContext(), R.string.no_repeats_for_shortcuts, Toast.LENGTH_LONG).show();
                    return;
                }
                // In selection mode, items other than header, nothing, delay and shortcut toggle
                // their selection and mirror it on detailText, but only when saveTo is not
                // ActionType.ACTION; otherwise they go on to the later checks.
                if (draggingValue && !t4.k_2.a(item.type, "header") && !t4.k_2.a(item.type, "nothing") && !t4.k_2.a(item.type, "delay") && !t4.k_2.a(item.type, "shortcut") && fragment.getSaveToModel().saveTo != ActionType.ACTION) {
                    fragment.getModel().toggleSelection(item);
                    boolean select = fragment.getModel().isSelected(item);
                    holder.detailText.setSelected(select);
                    return;
                }
                if (t4.k_2.a(item.type, "system_app")) {
                    fragment.showSelectDialog(item);
                    return;
                }
                // The tvqa service keys need write-secure-settings access; without it, a
                // permission dialog is shown and nothing is saved.
                if (t4.k_2.a(item.type, "features") && (t4.k_2.a(item.key, "tvqa_service_on") || t4.k_2.a(item.key, "tvqa_service_off")) && !AppOpsUtils.hasWriteSecureSettings(fragment.requireContext())) {
                    Context myContext = fragment.requireContext();
                    AlertDialog alertDialog = new AlertDialog.Builder(myContext, R.style.AppTheme)
                            .setTitle(R.string.tvqa_permission_needed)
                            .setMessage(R.string.tvqa_permission_needed_msg)
                            .setPositiveButton(R.string.ok, new DialogClickListener2(5))
                            .create();
                    alertDialog.show();
                    return;
                }
                if (t4.k_2.a(item.type, "features") && (t4.k_2.a(item.key, "mouse") || t4.k_2.a(item.key, "mouse_open"))) {
                    // Mouse features on API 30 or later need some ADB feature enabled; when none
                    // is, a dialog is shown and this click saves nothing, otherwise the item falls
                    // through and is saved at the end.
                    if (Build.VERSION.SDK_INT >= 30 && !AppSettings.getInstance(fragment.requireContext()).isAnyAdbFeatureEnabled()) {
                        new AlertDialog.Builder(fragment.getContext(), R.style.AppTheme)
                                .setTitle(R.string.adb_connection_needed)
                                .setMessage(R.string.adb_no_adb_description)
                                .setNegativeButton(R.string.cancel, new DialogClickListener2(11))
                                .setPositiveButton(R.string.ok, new SliderResetListener(11, fragment, item))
                                .create()
                                .show();
                        return;
                    }
                }
                if (t4.k_2.a(item.type, "keycode") || (t4.k_2.a(item.type, "features") && t4.k_2.a(item.key, "media_panel_ime"))) {
                    // The warning dialog appears only when the default input method is neither
                    // this app's nor the rukeyboard package and no ADB feature is enabled; in
                    // every other case the item falls through and is saved.
                    String defaultIme = Settings.Secure.getString(fragment.getContext().getContentResolver(), "default_input_method");
                    boolean isOtherIme = defaultIme.contains("org.liskovsoft.androidtv.rukeyboard");
                    if (!defaultIme.contains("dev.talbera.meldalin") && !isOtherIme && !AppSettings.getInstance(fragment.requireContext()).isAnyAdbFeatureEnabled()) {
                        Context localContext = fragment.requireContext();
                        AlertDialog.Builder builder = new AlertDialog.Builder(localContext, R.style.AppTheme);
                        LayoutInflater layoutInflater = LayoutInflater.from(localContext);
                        View dialogView = layoutInflater.inflate(R.layout.rukeyboard, null, false);
                        Button btn = (Button) dialogView.findViewById(R.id.rukeyboard_btn);
                        btn.setOnClickListener(new ClickListener(22, localContext));
                        builder.setView(dialogView)
                                .setNegativeButton(R.string.cancel, new DialogClickListener2(10))
                                .setPositiveButton(R.string.open_settings, new DialogClickListener(localContext, fragment, item, 5))
                                .setNeutralButton(R.string.adb_enable_accessibility, new AccessibilitySettingsListener(localContext, 0))
                                .create()
                                .show();
                        return;
                    }
                }
                // Recent-app features need usage access or the useServiceToControlForeground
                // setting; with neither, usage access settings open with a toast and nothing is
                // saved.
                if (t4.k_2.a(item.type, "features") && kotlin.collections.CollectionsKt.listOf(new String[]{"recent_apps", "previous_app_feature", "stop_recent_apps", "restart_app", "force_stop_app"}).contains(item.key)) {
                    Context permissionContext = fragment.requireContext();
                    boolean hasUsageAccess = AppOpsUtils.INSTANCE.hasUsageAccess(permissionContext);
                    List recentApps = TvActionUtils.queryRecentUsage(permissionContext);
                    boolean usesService = AppSettings.getInstance(fragment.requireContext()).useServiceToControlForeground;
                    if (hasUsageAccess || usesService) {
                        // With usage access, an empty recent list and no service, a toast reports
                        // the error; any other empty list returns silently, so saving needs at
                        // least one recent app.
                        if (hasUsageAccess && recentApps.isEmpty() && !usesService) {
                            Toast.makeText(permissionContext, R.string.recent_apps_error, Toast.LENGTH_LONG).show();
                            return;
                        } else if (recentApps.isEmpty()) {
                            return;
                        }
                        // When getServiceState reports 0 for RecentAppsService, startWebWidgetSync
                        // is called before the choice is saved.
                        if (QuickActionUtils.INSTANCE.getServiceState(permissionContext, RecentAppsService.class) == 0) {
                            QuickActionUtils.INSTANCE.startWebWidgetSync(permissionContext);
                        }
                        fragment.saveChoice(item);
                        return;
                    }
                    TvActionUtils.openSettings(permissionContext);
                    Toast.makeText(permissionContext, R.string.grant_usage_access, Toast.LENGTH_LONG).show();
                } else {
                    fragment.saveChoice(item);
                }
            }
        }
    }
}
