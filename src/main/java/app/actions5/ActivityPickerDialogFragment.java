/*
 * Shows a dialog listing the activities of the package named in its arguments and narrows the list
 * as the user types. onViewCreated binds the views, wires the adapter, reads PACKAGE_NAME and
 * SHOW_NON_EXPORTED, fills activityItems with one ActivityModel per kept activity and hands that
 * list to the adapter. filterActivities then reapplies the stored filterText. A text watcher on
 * the search field also reaches this fragment. Filtering always starts from the full activityItems
 * list, so one query never narrows the result of an earlier one. The adapter is created lazily on
 * the first getAdapter call, and every later call returns that same instance.
 */
package app.actions5;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.data.support.DataClassSupport;

import decoration.SpacingDecoration;

import app.actions.PaddingInsetsListener;
import app.actions.ListItemClickHandler;

import app.meldalin.constraints.DialogKeyListener;
import app.meldalin.constraints.DelegatingTextWatcher;
import app.meldalin.constraints.ErrorStateBinding;
import app.meldalin.constraints.ViewModelInitializer;

import adapter.model.ActionsViewModel;

import app.focus.FocusChangeHandler;

import dev.talbera.meldalin.GlobalFocusChangeListener;
import dev.talbera.meldalin.models.ActivityModel;

/**
 * Keeps the display rows and the raw ActivityInfo objects in two lists. hasPackageName records
 * whether a non-empty package name came in the arguments.
 */
public final class ActivityPickerDialogFragment extends DialogFragment {
    public ErrorStateBinding binding;
    public boolean hasPackageName;
    public String filterText;
    public PaddingInsetsListener itemHandler;
    /**
     * Master list of ActivityModel rows built in onViewCreated; filterActivities builds its
     * matches from it and shows it whole when there is no query.
     */
    public final ArrayList activityItems = new ArrayList();
    /**
     * ActivityInfo for each row, appended in the same order in which the rows are added to
     * activityItems.
     */
    public final ArrayList activities = new ArrayList();
    /**
     * Kotlin lazy holder: the initializer builds the adapter on the first getValue, and later
     * calls return the same object.
     */
    public final kotlin.Lazy adapterLazy;

    public ActivityPickerDialogFragment() {
        super(2131624066);
        ViewModelInitializer initializer = new ViewModelInitializer(23);
        this.adapterLazy = kotlin.LazyKt.lazy(initializer);
    }


    @Override
    @Nullable
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog is built with the fragment's theme style, and the key listener is
        // attached to it before it is returned to the fragment machinery.
        Dialog dlg = new Dialog(requireContext(), 2132148224);
        dlg.setOnKeyListener(new DialogKeyListener(this, 3));
        return dlg;
    }

    public final ActionsViewModel getAdapter() {
        return (ActionsViewModel) adapterLazy.getValue();
    }

    @Override
    public final void onResume() {
        super.onResume();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Height is 80% of the screen height in pixels, truncated: on a 1920 px tall display the
        // window gets 1536 px. This runs on every resume, so the size follows the current display
        // metrics.
        int height = (int) (metrics.heightPixels * 0.8);
        // getDialog and getWindow can each be null, so the size is applied only when both exist.
        Dialog d = this.getDialog();
        if (d != null) {
            Dialog dialog = d;
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                Window window = dialogWindow;
                window.setLayout(-2, height);
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding is kept in a field because the later setup steps read it again, and each of
        // those reads re-checks it for null.
        ErrorStateBinding boundViews = ErrorStateBinding.bind(view);
        this.binding = boundViews;
        RecyclerView recyclerView = (RecyclerView) boundViews.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Item clicks are routed to a handler that holds this fragment, so a click can reach back
        // into it.
        getAdapter().itemCallback = new ListItemClickHandler(6, this)::invoke;
        recyclerView.setAdapter(getAdapter());
        recyclerView.addItemDecoration(new SpacingDecoration(1));
        // A global focus listener tied to this recycler is added only while a linear layout
        // manager is in place.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener(new GlobalFocusChangeListener(recyclerView, 1));
        }

        ErrorStateBinding focusBinding = this.binding;
        if (focusBinding == null) {
            t4.k_2.m("binding");
            throw null;
        }
        FocusChangeHandler focusHandler = new FocusChangeHandler(21, this);
        ((View) focusBinding.focusView).setOnFocusChangeListener(focusHandler);

        // Padding is 10 dp converted to pixels with the display density and truncated: at density
        // 2.75 that gives 27 px on every side.
        int padding = (int) (10 * requireContext().getResources().getDisplayMetrics().density);
        ErrorStateBinding panelBinding = this.binding;
        if (panelBinding == null) {
            t4.k_2.m("binding");
            throw null;
        }
        LinearLayout dialogPanel = (LinearLayout) panelBinding.contentLayout;
        dialogPanel.setPadding(padding, padding, padding, padding);

        // The action button of the bound layout is set to GONE in this dialog.
        ErrorStateBinding buttonBinding = this.binding;
        if (buttonBinding == null) {
            t4.k_2.m("binding");
            throw null;
        }
        ((Button) buttonBinding.actionButton).setVisibility(View.GONE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String packageName = bundle.getString("PACKAGE_NAME");
            // Only a non-empty PACKAGE_NAME loads anything; with no arguments or an empty name,
            // activityItems stays empty.
            if (packageName != null && packageName.length() != 0) {
                this.hasPackageName = true;
                ArrayList itemList = this.activityItems;
                // Cleared before refilling, so a repeated onViewCreated does not stack old rows
                // into the master list.
                itemList.clear();
                List<ActivityInfo> actList = new ArrayList<>();
                try {
                    Context ctx = requireContext();
                    boolean showNonExported = bundle.getBoolean("SHOW_NON_EXPORTED");
                    // GET_ACTIVITIES makes pkg.activities carry the declared activities. Exported
                    // ones are always kept, non-exported ones only when SHOW_NON_EXPORTED is true;
                    // a missing key reads as false.
                    PackageInfo pkg = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    ActivityInfo[] infos = pkg.activities;

                    List<ActivityInfo> allActivities = new ArrayList<>();
                    // a package without activities reports null here
                    if (infos != null) {
                        for (ActivityInfo info : infos) {
                            if (showNonExported || info.exported) {
                                allActivities.add(info);
                            }
                        }
                    }
                    actList = allActivities;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (!actList.isEmpty()) {
                    List actualList = actList;
                    ArrayList resultList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(actualList, 10));

                    int index = 0;
                    Iterator<ActivityInfo> iterator = actualList.iterator();
                    while (iterator.hasNext()) {
                        ActivityInfo item = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        Boolean added = null;
                        // A null entry adds neither a raw ActivityInfo nor a row.
                        if (item != null) {
                            this.activities.add(item);
                            String fullName = item.name;

                            // The display name is the segment after the last dot of the class
                            // name: com.example.ui.MainActivity gives MainActivity, and a name
                            // without dots is kept whole.
                            List tokens = new kotlin.text.Regex("\\.").split(fullName, 0);
                            String name = (String) ((Object[]) tokens.toArray(new String[0]))[tokens.size() - 1];
                            // For non-exported activities, the short name and the non-exported
                            // marker are passed to DataClassSupport.g, and its result becomes the
                            // label.
                            if (!item.exported) {
                                name = DataClassSupport.g(name, " [non-exported]");
                            }

                            // Each row keeps the short name for display and the full class name in
                            // component, which is the field filterActivities matches against.
                            ActivityModel model = new ActivityModel();
                            model.name = name;
                            model.component = item.name;
                            added = itemList.add(model);
                        }
                        resultList.add(added);
                        index = nextIndex;

                    }
                    // The adapter receives the master list once every row is built.
                    ActionsViewModel act = getAdapter();
                    act.setItems(itemList);
                }
            }
        }

        // Reapplies the last filter; on first creation filterText is still null, so the unfiltered
        // list is set on the adapter.
        this.filterActivities(this.filterText);
        ErrorStateBinding dialogView = this.binding;
        if (dialogView == null) {
            t4.k_2.m("binding");
            throw null;
        }
        // The search field's watcher holds this fragment and is added only after the first filter
        // pass has run.
        DelegatingTextWatcher watcher = new DelegatingTextWatcher(9, this);

        ((TextInputEditText) dialogView.searchInput).addTextChangedListener(watcher);
    }

    /**
     * Stores query in filterText so a later pass can reapply it. Rows whose component passes
     * B4.l_2.i0 against the query, with the flag true, are shown. A null query, or one for which
     * B4.l_2.s0 returns true, shows the full master list instead.
     */
    public final void filterActivities(String query) {
        this.filterText = query;
        List shownItems;
        if (query != null && !B4.l_2.s0(query)) {
            ArrayList allItems = this.activityItems;
            ArrayList matches = new ArrayList();
            Iterator iterator = allItems.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (B4.l_2.i0(((ActivityModel) element).component, query, true)) {
                    matches.add(element);
                }
            }

            shownItems = (List) matches;
            ActionsViewModel adapter = getAdapter();
            adapter.setItems(shownItems);
        } else {
            shownItems = (List) this.activityItems;
            // On the unfiltered path the adapter is cleared before the master list is set on it
            // again.
            getAdapter().clearItems();
            ActionsViewModel adapter = getAdapter();
            adapter.setItems(shownItems);
        }
    }
}
