/*
 * Shows a dialog that lists launch targets for one app model and lets the user narrow them with a
 * search box. onViewCreated binds the views, then fills items either from the model's child
 * entries or from the package's activities, and hands the list to the adapter through filterItems.
 * The adapter receives either items or a filtered copy built by filterItems. appModel must be
 * assigned before the view is created, because getAppModel throws when it is unset. When appFilter
 * is present, it supplies each entry's selected flag and drives the action card and checkbox.
 */
package app.actions5;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapter.model.ActionsViewModel;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.model.ActionItem;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import bindings.PickerBinding;
import util.arrays.Checks;
import app.collections.CollectionChecks;
import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import kotlin.Lazy;
import decoration.SpacingDecoration;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import app.focus.FocusChangeHandler;
import app.meldalin.constraints.DelegatingTextWatcher;
import app.meldalin.constraints.DialogKeyListener;
import listeners.ViewActionClickListener;
import androidx.viewbinding.ViewBindings;
import observers.ItemSelectionCallback;
import app.dialogs.DeferredViewAction;
import app.text.StringUtils;
import dev.talbera.meldalin.models.ActionResult;
import dev.talbera.meldalin.models.QuickAction;
import dev.talbera.meldalin.models.ActionType;
import dev.talbera.meldalin.GlobalFocusChangeListener;

public final class AppPickerFragment extends androidx.fragment.app.DialogFragment {
    public PickerCallback pickerCallback;
    /**
     * Null until onViewCreated builds it; each access re-checks it and throws through
     * Checks.throwUninitialized rather than dereferencing null.
     */
    public PickerBinding binding;
    /**
     * Last text passed to filterItems; because it lives on the fragment, a rebuilt view re-applies
     * it at the end of onViewCreated.
     */
    public String query;
    /**
     * Optional; when set, its selectedState drives the action card and checkbox, and its
     * isSelected marks each child entry.
     */
    public QuickAction appFilter;
    /**
     * Set to true whenever onViewCreated fills the list; it keeps its prior value for a non-app
     * model with no children.
     */
    public boolean showingList;
    public ActionItem appModel;
    /**
     * Full, unfiltered list of ActionResult entries built in onViewCreated; filterItems collects
     * its matches into a separate list, so a blank query can hand this one back whole.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * The adapter is created on the first getValue, so getAdapter returns the same instance on
     * every call.
     */
    public final Lazy adapter = kotlin.LazyKt.lazy(ActionsViewModel::new);
    public ActionType displayMode = ActionType.ACTION;

    public AppPickerFragment() {
        // Passes a layout resource id to DialogFragment, which inflates the fragment's view from
        // that layout.
        super(2131624275);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Built with a theme resource and the fragment's context; requireContext throws if the
        // fragment is not attached.
        Dialog dialog = new Dialog(requireContext(), 2132148224);
        // Key events on the dialog go to a DialogKeyListener bound to this fragment.
        dialog.setOnKeyListener(new DialogKeyListener(this, 4));
        return dialog;
    }

    public final ActionsViewModel getAdapter() {
        // The lazy holder is untyped, so the cast restores the adapter type.
        return (ActionsViewModel) this.adapter.getValue();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The cap is 80% of screen height, truncated to int; for a 1920 px tall display it is
        // (int) 1536.0 = 1536.
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.8f);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -2 is WRAP_CONTENT for both width and height, so the window sizes itself to its
                // content.
                window.setLayout(-2, -2);
            }
        }
        // binding is set in onViewCreated, which runs before onResume in the fragment lifecycle;
        // if it is still unset, this throws.
        PickerBinding pickerBinding = this.binding;
        if (pickerBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // The height cap goes to a DeferredViewAction posted to the container, so it runs on the
        // UI thread after onResume returns rather than during it.
        DeferredViewAction resizeAction = new DeferredViewAction(maxHeight, 8, this);
        ((LinearLayout) pickerBinding.container).post(resizeAction);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each required view is looked up in turn; a missing one is reported by its resource name
        int id = 2131427492;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131427492);
        if (iconView != null) {
            id = 2131427632;
            // Some views, such as this button, are only checked for presence and are not kept in
            // the binding.
            if ((ImageButton) ViewBindings.findChildViewById(view, 2131427632) != null) {
                // The root view itself serves as the container, so the layout's root must be a
                // LinearLayout or this cast fails.
                LinearLayout container = (LinearLayout) view;
                id = 2131427796;
                View focusView = ViewBindings.findChildViewById(view, 2131427796);
                if (focusView != null) {
                    id = 2131427909;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131427909) != null) {
                        id = 2131427911;
                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, 2131427911);
                        if (subtitleView != null) {
                            id = 2131427912;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131427912);
                            if (titleView != null) {
                                id = 2131428523;
                                MaterialCardView headerCard = (MaterialCardView) ViewBindings.findChildViewById(view, 2131428523);
                                if (headerCard != null) {
                                    id = 2131428524;
                                    EditText searchEdit = (EditText) ViewBindings.findChildViewById(view, 2131428524);
                                    if (searchEdit != null) {
                                        id = 2131428559;
                                        MaterialCardView actionCard = (MaterialCardView) ViewBindings.findChildViewById(view, 2131428559);
                                        if (actionCard != null) {
                                            id = 2131428560;
                                            MaterialCheckBox actionCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, 2131428560);
                                            if (actionCheckBox != null) {
                                                id = 2131428565;
                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131428565);
                                                if (recyclerView != null) {
                                                    id = 2131428562;
                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131428562) != null) {
                                                        // Reached only when every lookup succeeds; any null
                                                        // along the chain falls through to the exception at
                                                        // the end.
                                                        this.binding = new PickerBinding(iconView, container, focusView, subtitleView, titleView, headerCard, searchEdit, actionCard, actionCheckBox, recyclerView);
                                                        recyclerView.getContext();
                                                        // Orientation 1 is VERTICAL, and the list is not
                                                        // reversed.
                                                        recyclerView.setLayoutManager(new LinearLayoutManager(null, 1, false));
                                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                                        // Both callbacks are set on the adapter before it is
                                                        // attached: a handler with mode 0 goes to
                                                        // itemCallback and one with mode 1 goes to
                                                        // longPressCallback.
                                                        getAdapter().itemCallback = new ActionClickHandler(this, 0);
                                                        getAdapter().longPressCallback = new ActionClickHandler(this, 1);
                                                        recyclerView.setAdapter(getAdapter());
                                                        recyclerView.addItemDecoration(new SpacingDecoration(2));
                                                        // This check passes here because the manager was
                                                        // just set to a LinearLayoutManager.
                                                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                                            recyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener(new GlobalFocusChangeListener(recyclerView, 1));
                                                        }
                                                        PickerBinding pickerBinding = this.binding;
                                                        if (pickerBinding == null) {
                                                            Checks.throwUninitialized("binding");
                                                            throw null;
                                                        }
                                                        FocusChangeHandler focusChangeHandler = new FocusChangeHandler(23, this);
                                                        ((View) pickerBinding.focusView).setOnFocusChangeListener(focusChangeHandler);
                                                        QuickAction quickAction = this.appFilter;
                                                        if (quickAction != null) {
                                                            androidx.lifecycle.MutableLiveData selectedState = quickAction.selectedState;
                                                            // A filter that is already selected opens with the
                                                            // card disabled and the checkbox checked.
                                                            if (Checks.areEqual(selectedState.getValue(), Boolean.TRUE)) {
                                                                pickerBinding = this.binding;
                                                                if (pickerBinding == null) {
                                                                    Checks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((MaterialCardView) pickerBinding.actionCard).setEnabled(false);
                                                                pickerBinding = this.binding;
                                                                if (pickerBinding == null) {
                                                                    Checks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((MaterialCheckBox) pickerBinding.actionCheckBox).setChecked(true);
                                                            }
                                                            pickerBinding = this.binding;
                                                            if (pickerBinding == null) {
                                                                Checks.throwUninitialized("binding");
                                                                throw null;
                                                            }
                                                            // The click listener and the observer are attached
                                                            // whether or not the filter was selected.
                                                            ViewActionClickListener actionClickListener = new ViewActionClickListener(17, quickAction, this);
                                                            ((MaterialCardView) pickerBinding.actionCard).setOnClickListener(actionClickListener);
                                                            ItemSelectionCallback itemSelectionCallback = new ItemSelectionCallback(5, this);
                                                            // The observer uses this fragment as its lifecycle
                                                            // owner, so LiveData delivers the current value once
                                                            // the fragment is started and stops delivering when
                                                            // it is destroyed.
                                                            selectedState.observe(this, (Observer) itemSelectionCallback::invoke);
                                                        }
                                                        BaseBundle arguments = getArguments();
                                                        // Missing arguments count as false, so non-exported
                                                        // activities stay hidden unless the caller opts in.
                                                        boolean showNonExported = arguments != null
                                                                ? arguments.getBoolean("SHOW_NON_EXPORTED") : false;
                                                        getAppModel();
                                                        pickerBinding = this.binding;
                                                        if (pickerBinding == null) {
                                                            Checks.throwUninitialized("binding");
                                                            throw null;
                                                        }
                                                        String label = getAppModel().label;
                                                        ((TextView) pickerBinding.titleView).setText(label);
                                                        pickerBinding = this.binding;
                                                        if (pickerBinding == null) {
                                                            Checks.throwUninitialized("binding");
                                                            throw null;
                                                        }
                                                        ActionItem iconModel = getAppModel();
                                                        Drawable icon = iconModel.icon;
                                                        ImageView iconTarget = (ImageView) pickerBinding.iconView;
                                                        // A cached icon is applied directly; otherwise it is
                                                        // loaded on the IO dispatcher.
                                                        if (icon != null) {
                                                            CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                                                            CoroutineLauncher.launch(CoroutineLauncher.createScope(Dispatchers.getMain()), null,
                                                                    new LoadImageCoroutine(icon, iconTarget, this, null), 3);
                                                        } else {
                                                            CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                                                            // LoadIconTask gets the model and the target view
                                                            // and runs in a scope on the IO dispatcher, away
                                                            // from the main thread.
                                                            CoroutineLauncher.launch(CoroutineLauncher.createScope(Dispatchers.getIO()), null,
                                                                    new LoadIconTask(this, iconModel, iconTarget, null), 3);
                                                        }
                                                        // Models of type "app" and "system_app" list the
                                                        // package's activities; every other type lists its
                                                        // children instead.
                                                        boolean isApp = Checks.areEqual(getAppModel().type, "app");
                                                        ArrayList itemList = this.items;
                                                        if (!isApp && !Checks.areEqual(getAppModel().type, "system_app")) {
                                                            // With no children nothing is built here:
                                                            // showingList and items keep their prior values, and
                                                            // the later filterItems call shows whatever items
                                                            // already holds.
                                                            if (!getAppModel().children.isEmpty()) {
                                                                this.showingList = true;
                                                                pickerBinding = this.binding;
                                                                if (pickerBinding == null) {
                                                                    Checks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((MaterialCardView) pickerBinding.headerCard).setVisibility(8);
                                                                pickerBinding = this.binding;
                                                                if (pickerBinding == null) {
                                                                    Checks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                String subtitle = getString(2132084352);
                                                                ((TextView) pickerBinding.subtitleView).setText(subtitle);
                                                                // Cleared first, so a recreated view does not append
                                                                // duplicates to the list that outlives it on the
                                                                // fragment.
                                                                itemList.clear();
                                                                for (ActionItem variant : (ArrayList<ActionItem>) getAppModel().children) {
                                                                    QuickAction currentFilter = this.appFilter;
                                                                    // Without a filter, every child starts unselected;
                                                                    // each child becomes one entry, in the same order.
                                                                    boolean selected = currentFilter != null ? currentFilter.isSelected(variant) : false;
                                                                    itemList.add(new ActionResult(variant, selected));
                                                                }
                                                                getAdapter().setItems(itemList);
                                                            }
                                                        } else {
                                                            this.showingList = true;
                                                            itemList.clear();
                                                            pickerBinding = this.binding;
                                                            if (pickerBinding == null) {
                                                                Checks.throwUninitialized("binding");
                                                                throw null;
                                                            }
                                                            ((MaterialCardView) pickerBinding.headerCard).setVisibility(0);
                                                            pickerBinding = this.binding;
                                                            if (pickerBinding == null) {
                                                                Checks.throwUninitialized("binding");
                                                                throw null;
                                                            }
                                                            String subtitle = getString(2132083046);
                                                            ((TextView) pickerBinding.subtitleView).setText(subtitle);
                                                            try {
                                                                // Only a plain "app" model puts itself first in the
                                                                // list; a "system_app" model lists just its
                                                                // activities.
                                                                if (Checks.areEqual(getAppModel().type, "app")) {
                                                                    ActionItem appItem = getAppModel();
                                                                    itemList.add(new ActionResult(appItem, false));
                                                                }
                                                                Context context = requireContext();
                                                                String packageName = getAppModel().packageName;
                                                                ActivityInfo[] activityList = context.getPackageManager()
                                                                        .getPackageInfo(packageName, 1).activities;
                                                                if (activityList == null) {
                                                                    activityList = new ActivityInfo[0];
                                                                }
                                                                ArrayList visibleActivities = new ArrayList<>();
                                                                for (ActivityInfo activityInfo : activityList) {
                                                                    // With showNonExported false, an activity whose
                                                                    // exported is false is skipped; with it true, every
                                                                    // declared activity is kept.
                                                                    if (showNonExported || activityInfo.exported) {
                                                                        visibleActivities.add(activityInfo);
                                                                    }
                                                                }
                                                                int capacity = CollectionUtils.collectionSizeOrDefault(visibleActivities, 10);
                                                                ArrayList addResults = new ArrayList<>(capacity);
                                                                Iterator iterator = visibleActivities.iterator();
                                                                int index = 0;
                                                                while (iterator.hasNext()) {
                                                                    Object next = iterator.next();
                                                                    int nextIndex = index + 1;
                                                                    // index goes negative only after int overflow, which
                                                                    // throwIndexOverflow reports.
                                                                    if (index < 0) {
                                                                        CollectionChecks.throwIndexOverflow();
                                                                        throw null;
                                                                    }
                                                                    ActivityInfo activityInfo = (ActivityInfo) next;
                                                                    ActionItem activityItem = new ActionItem();
                                                                    // Example: for the label "Notes" and the activity
                                                                    // name "x.y.MainActivity", the last part after
                                                                    // splitting on "." is "MainActivity". The label
                                                                    // becomes "Notes (MainActivity)", or "Notes
                                                                    // (MainActivity, not-exported)" when exported is
                                                                    // false.
                                                                    List nameParts = StringUtils.split(activityInfo.name, new String[]{"."});
                                                                    String exportedSuffix = activityInfo.exported ? "" : ", not-exported";
                                                                    activityItem.label = getAppModel().label + " (" + CollectionExtensions.lastItem(nameParts) + exportedSuffix + ")";
                                                                    activityItem.packageName = getAppModel().packageName;
                                                                    activityItem.type = "activity";
                                                                    // An explicit intent naming this package and
                                                                    // activity class; filterItems also searches its
                                                                    // class name.
                                                                    activityItem.launchIntent = new android.content.Intent().setClassName(activityItem.packageName, activityInfo.name);
                                                                    addResults.add(Boolean.valueOf(itemList.add(new ActionResult(activityItem,
                                                                            false))));
                                                                    index = nextIndex;
                                                                }
                                                                // Reached only when the package lookup succeeds.
                                                                getAdapter().setItems(itemList);
                                                            } catch (PackageManager.NameNotFoundException e) {
                                                                // When the package is not found the adapter is not
                                                                // updated here, but items may already hold the app's
                                                                // own entry, which the filterItems call below still
                                                                // shows.
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        // Re-applies the saved query so a recreated view
                                                        // opens with the same filter; when query is null,
                                                        // the full list is shown.
                                                        filterItems(this.query);
                                                        pickerBinding = this.binding;
                                                        if (pickerBinding == null) {
                                                            Checks.throwUninitialized("binding");
                                                            throw null;
                                                        }
                                                        // Attached after the initial fill; later edits reach
                                                        // the fragment through a DelegatingTextWatcher bound
                                                        // to it.
                                                        DelegatingTextWatcher textWatcher = new DelegatingTextWatcher(10, this);
                                                        ((EditText) pickerBinding.searchEdit).addTextChangedListener(textWatcher);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried, which is the first one whose view was missing.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Throws through Checks.throwUninitialized when appModel was never assigned, so callers can
     * rely on getting a non-null model.
     */
    public final ActionItem getAppModel() {
        ActionItem actionItem = this.appModel;
        if (actionItem == null) {
            Checks.throwUninitialized("appModel");
            throw null;
        }
        return actionItem;
    }

    public final void filterItems(String query) {
        // Stored even when blank, so a later re-apply uses the same text.
        this.query = query;
        ArrayList itemList = this.items;
        // A null query and a blank query both mean no filter.
        if (query != null && !StringUtils.isBlank(query)) {
            ArrayList matching = new ArrayList();
            for (Object entry : itemList) {
                ActionResult actionResult = (ActionResult) entry;
                String label = actionResult.action.label;
                // Entries without a launch intent match on their label alone.
                String activityName = actionResult.action.launchIntent != null ? actionResult.action.launchIntent.getComponent().getClassName() : null;
                // The match is a case-insensitive substring test; for the query "main", the label
                // "Notes (MainActivity)" matches, and so does an intent whose class name contains
                // "Main".
                if ((label != null && StringUtils.contains(label, query, true))
                        || (activityName != null && StringUtils.contains(activityName, query, true))) {
                    matching.add(entry);
                }
            }
            // The adapter gets the newly built list of matches.
            getAdapter().setItems(matching);
            return;
        } else {
            // The adapter is cleared first and then given the full list, so every entry returns
            // when the search is emptied.
            getAdapter().clearItems();
            getAdapter().setItems(itemList);
            return;
        }
    }
}
