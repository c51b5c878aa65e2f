/*
 * Shows a dialog for picking an installed app from a searchable grid. onCreateDialog inflates the
 * layout and keeps its binding, and onCreateView returns that same root view. onDestroyView drops
 * the binding, so every method that reads it must run between those two points. onViewCreated
 * hides the layout's button, inserts a spinner, and wires the grid adapter, click handler, search
 * field and focus handler. It then shows a lone "none" entry and starts AppListLoader on the IO
 * dispatcher to fill the rest. Every AppListItem created here shares the fragment's iconCache.
 */
package app.meldalin.constraints;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlinx.coroutines.CoroutineDispatcher;
import app.coroutines.CoroutineLauncher;
import util.arrays.Checks;
import adapter.model.ActionsViewModel;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.h0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.actions.ListItemClickHandler;
import com.google.android.material.textfield.TextInputEditText;
import kotlinx.coroutines.Dispatchers;
import coroutines.FilterCallback;
import dev.talbera.meldalin.R;
import app.focus.FocusChangeHandler;
import java.util.LinkedHashMap;

public final class AppPickerDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog and cleared in onDestroyView; each read is guarded by
     * Checks.checkNotNull, which fails outside that window.
     */
    public ErrorStateBinding binding;
    public final ActionsViewModel adapter = new ActionsViewModel();
    /**
     * Lives as long as the fragment, so icons that are already loaded survive refiltering and
     * reloading of the list.
     */
    public final LinkedHashMap iconCache = new LinkedHashMap();

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent so it can be given to the dialog builder here and
        // then returned again from onCreateView.
        this.binding = ErrorStateBinding.bind(getLayoutInflater().inflate(R.layout.dialog_app_picker, null, false));
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_DarkDangerDialog);
        ErrorStateBinding errorStateBinding = this.binding;
        Checks.checkNotNull(errorStateBinding);
        alertDialogBuilder.setView((LinearLayout) errorStateBinding.rootLayout);
        alertDialogBuilder.setTitle(R.string.choose_app_title);
        Dialog c = alertDialogBuilder.create();
        c.setOnKeyListener(new DialogKeyListener(this, 0));
        return c;
    }

    /**
     * Returns the view built in onCreateDialog instead of inflating a new one; DialogFragment
     * calls onCreateDialog before this method.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ErrorStateBinding errorStateBinding = this.binding;
        Checks.checkNotNull(errorStateBinding);
        return (LinearLayout) errorStateBinding.rootLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onResume() {
        // Gives the grid focus each time the dialog resumes, so D-pad navigation starts inside the
        // list.
        super.onResume();
        ErrorStateBinding errorStateBinding = this.binding;
        Checks.checkNotNull(errorStateBinding);
        ((RecyclerView) errorStateBinding.recyclerView).requestFocus();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ErrorStateBinding errorStateBinding = this.binding;
        Checks.checkNotNull(errorStateBinding);
        ((Button) errorStateBinding.button).setVisibility(8);
        ProgressBar progressBar = new ProgressBar(requireContext());
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER; the spinner gets 20 px of margin above and
        // below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        layoutParams.setMargins(0, 20, 0, 20);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.progress_indicator)));
        ErrorStateBinding errorStateBinding2 = this.binding;
        Checks.checkNotNull(errorStateBinding2);
        ((LinearLayout) errorStateBinding2.rootLayout).addView(progressBar, 1);
        ErrorStateBinding errorStateBinding3 = this.binding;
        Checks.checkNotNull(errorStateBinding3);
        getContext();
        // The column count comes from resources, so it can differ by screen configuration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_columns));
        ((RecyclerView) errorStateBinding3.recyclerView).setLayoutManager(gridLayoutManager);
        ErrorStateBinding errorStateBinding4 = this.binding;
        Checks.checkNotNull(errorStateBinding4);
        ((RecyclerView) errorStateBinding4.recyclerView).setAdapter(this.adapter);
        ActionsViewModel actionsViewModel = this.adapter;
        actionsViewModel.itemCallback = new ListItemClickHandler(1, this)::invoke;
        ErrorStateBinding errorStateBinding5 = this.binding;
        Checks.checkNotNull(errorStateBinding5);
        ((TextInputEditText) errorStateBinding5.searchInput).addTextChangedListener(new DelegatingTextWatcher(0, this));
        actionsViewModel.store.getFilter().predicate = new FilterCallback(3);
        ErrorStateBinding errorStateBinding6 = this.binding;
        Checks.checkNotNull(errorStateBinding6);
        ((View) errorStateBinding6.focusView).setOnFocusChangeListener(new FocusChangeHandler(1, this));
        String string = getString(R.string.pick_activity_none);
        LinkedHashMap linkedHashMap = this.iconCache;
        // The list starts with only the "none" entry (null package name), so the user can already
        // choose no app while loading runs.
        actionsViewModel.setItems(kotlin.collections.CollectionsKt.listOf(new AppListItem(null, string, linkedHashMap)));
        AppListLoader appListLoader = new AppListLoader(this, progressBar);
        LifecycleCoroutineScope lifecycleScope = h0_2.g(this);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // AppListLoader receives this fragment and the spinner. It runs on Dispatchers.IO inside
        // the returned LifecycleCoroutineScope, so the work is cancelled when that lifecycle ends.
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.getIO(), appListLoader, 2);
    }
}
