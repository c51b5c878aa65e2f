package app.meldalin.constraints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import databinding.LogcatFragmentBinding;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function2;

/**
 * The logcat page of the constraints screen (layout constraints_fragment, binding
 * databinding.LogcatFragmentBinding): the action button starts or stops logcat, the left button
 * shows the chosen app, and the lines the view model lets through are listed below. binding is non-null only between onCreateView and onDestroyView.
 */
public class ConstraintsFragmentOwner extends Fragment {
    public LogcatFragmentBinding binding;
    /** The list of log lines; added under the layout's views in onCreateView. */
    public RecyclerView recyclerView;
    public final LogcatSource logcatSource = new LogcatSource();
    private LogcatTriggerViewModel viewModel;

    public final LogcatTriggerViewModel getViewModel() {
        if (viewModel == null) {
            // Under the logcat trigger screen the page shares that screen's view model with the editor page.
            Fragment owner = getParentFragment() != null ? getParentFragment() : this;
            viewModel = new ViewModelProvider(owner).get(LogcatTriggerViewModel.class);
        }
        return viewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogcatFragmentBinding binding = LogcatFragmentBinding.inflate(inflater, container, false);
        this.binding = binding;
        RecyclerView recycler = new RecyclerView(inflater.getContext());
        recycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ((ViewGroup) binding.getRoot()).addView(recycler);
        this.recyclerView = recycler;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(logcatSource);
        recyclerView.setItemAnimator(null);
        // Rows are skipped by the D-pad until the list has items and logcat is idle.
        setRecyclerFocusable(this, false);
        LogcatTriggerViewModel vm = getViewModel();
        // The action button stops logcat while it runs and starts it otherwise.
        binding.actionButton.setOnClickListener(v -> {
            if (Boolean.TRUE.equals(vm.runningState.getValue())) {
                vm.stopLogcat();
            } else {
                vm.startLogcat();
            }
        });
        collect(vm.runningState, new ButtonStateContinuation(this, null));
        collect(vm.runningState, new ProgressVisibilityContinuation(this, null));
        collect(vm.selectedPackage, new PreferenceSaveContinuation(this, null));
        collect(vm.filteredLines, new LinesCollector(this));
    }

    private void collect(Flow flow, Function2 action) {
        FlowKt.launchIn(FlowKt.onEach(flow, action), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        recyclerView = null;
    }

    /** Scrolls to the row when asked, then focuses it, retrying once the list has laid out. */
    public final void focusItem(int index, boolean scroll) {
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            return;
        }
        if (scroll) {
            recycler.scrollToPosition(index);
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            recycler.post(() -> {
                RecyclerView.ViewHolder later = recycler.findViewHolderForAdapterPosition(index);
                if (later != null) {
                    later.itemView.requestFocus();
                }
            });
        }
    }

    /** FOCUS_AFTER_DESCENDANTS when focusable, FOCUS_BLOCK_DESCENDANTS otherwise. */
    public static void setRecyclerFocusable(ConstraintsFragmentOwner owner, boolean focusable) {
        RecyclerView recycler = owner.recyclerView;
        if (recycler == null) {
            return;
        }
        recycler.setFocusable(focusable);
        recycler.setFocusableInTouchMode(focusable);
        recycler.setDescendantFocusability(focusable ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /** The app button shows the app's label, or the hint when no app is chosen. */
    public final void updateButton(String packageName, String label) {
        if (binding == null) {
            return;
        }
        boolean none = packageName == null || packageName.isEmpty() || label == null;
        binding.leftButton.setText(none ? getString(dev.talbera.meldalin.R.string.app_filter_hint) : label);
    }

    /** Moves focus among the visible, enabled controls in order, wrapping at both ends. */
    public final void moveFocus(View current, int offset) {
        if (binding == null) {
            return;
        }
        View[] candidates = {binding.leftButton, binding.rightButton, binding.actionButton, binding.inputEdit};
        List<View> focusable = new ArrayList<>();
        for (View v : candidates) {
            if (v != null && v.getVisibility() == View.VISIBLE && v.isEnabled() && v.isShown()) {
                focusable.add(v);
            }
        }
        if (focusable.isEmpty()) {
            return;
        }
        int i = focusable.indexOf(current);
        int target = i == -1 ? (offset > 0 ? 0 : focusable.size() - 1) : (i + offset + focusable.size()) % focusable.size();
        focusable.get(target).requestFocus();
    }

    /** Switches the parent trigger screen's pager back to its first page. */
    public final void selectFirstPage() {
        Fragment parent = getParentFragment();
        View root = parent != null ? parent.getView() : null;
        ViewPager2 pager = root != null ? (ViewPager2) root.findViewById(2131428801) : null;
        if (pager != null) {
            pager.setCurrentItem(0);
        }
    }

    /** Puts each emitted list of lines into the list. */
    static final class LinesCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
        final ConstraintsFragmentOwner host;
        Object lines;

        LinesCollector(ConstraintsFragmentOwner host) {
            super(2, null);
            this.host = host;
        }

        LinesCollector(ConstraintsFragmentOwner host, kotlin.coroutines.Continuation completion) {
            super(2, completion);
            this.host = host;
        }

        @Override
        public Object invoke(Object value, Object completion) {
            LinesCollector c = (LinesCollector) create(value, (kotlin.coroutines.Continuation) completion);
            return c.invokeSuspend(kotlin.Unit.INSTANCE);
        }

        @Override
        public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
            LinesCollector c = new LinesCollector(host, completion);
            c.lines = value;
            return c;
        }

        @Override
        public Object invokeSuspend(Object result) {
            kotlin.ResultKt.throwOnFailure(result);
            host.logcatSource.setItems((List<?>) lines);
            return kotlin.Unit.INSTANCE;
        }
    }

    /** Adapter of the shown log lines, one text row each. */
    public static final class LogcatSource extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<?> items = new ArrayList<>();

        public final int getAdapterItemCount() {
            return items.size();
        }

        public final void setItems(List<?> items) {
            this.items = items != null ? items : new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setFocusable(true);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
        }
    }
}
