package dev.talbera.meldalin.fragments.trigger.constraints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.meldalin.constraints.LogcatClickListener;
import app.meldalin.constraints.LogcatFocusListener;
import app.meldalin.constraints.LogcatPagerAdapter;
import app.meldalin.constraints.LogcatTriggerViewModel;
import dev.talbera.meldalin.models.LogFilter;
import triggers.LogcatTriggerBinding;

/**
 * The logcat trigger screen: two pages in a pager (destinations), the constraint editor
 * (app.meldalin.constraints.ConstraintEditFragment: pattern, tag, match mode, debounce) and the live log
 * (app.meldalin.constraints.LogcatFragment), chosen with two buttons (handle, source); the save button
 * (LogcatClickListener mode 0) hands the constraint back to the screen that opened this one under
 * "LogcatTriggerRequest", with the "index" argument it was opened with; opened to edit, the
 * "constraint" argument (its Gson JSON) fills the editor first. Both pages share this
 * fragment's LogcatTriggerViewModel. binding is non-null only between onCreateView and onDestroyView.
 */
public final class LogcatTriggerFragment extends Fragment {
    public LogcatTriggerBinding binding;
    /** The page shown: 0 the editor, 1 the log. */
    public int selectedTab;
    /** The position of the edited constraint in the opener's list ("index" argument), -1 for a new one. */
    public int index = -1;
    private LogcatTriggerViewModel viewModel;

    public final LogcatTriggerViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(LogcatTriggerViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("index", -1);
            String constraint = args.getString("constraint");
            if (constraint != null && savedInstanceState == null) {
                // The edited constraint's extras, under the keys LogcatClickListener saves them
                // with, fill the shared view model, so the editor page shows them.
                LogcatTriggerViewModel model = getViewModel();
                for (Extra extra : new Gson().fromJson(constraint, ConstraintEntity.class).getExtras()) {
                    if ("extra_logcat_entry_tag".equals(extra.getId())) {
                        model.secondaryText.setValue(extra.getData());
                    } else if ("extra_logcat_entry_filter".equals(extra.getId())) {
                        model.primaryText.setValue(extra.getData());
                    } else if ("extra_logcat_entry_filter_type".equals(extra.getId())) {
                        model.filterMode.setValue(LogFilter.valueOf(extra.getData()));
                    } else if ("logcat_entry_debounce".equals(extra.getId())) {
                        model.selectedOption.setValue(Integer.parseInt(extra.getData()));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LogcatTriggerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.destinations.setAdapter(new LogcatPagerAdapter(this));
        binding.button.setOnClickListener(new LogcatClickListener(this, 0));
        binding.handle.setOnClickListener(new LogcatClickListener(this, 1));
        binding.source.setOnClickListener(new LogcatClickListener(this, 2));
        binding.handle.setOnFocusChangeListener(new LogcatFocusListener(this, 0));
        binding.source.setOnFocusChangeListener(new LogcatFocusListener(this, 1));
        focusItem(selectedTab, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Shows page index (0 the editor, 1 the log) and marks its button selected. */
    public final void focusItem(int index, boolean smoothScroll) {
        selectedTab = index;
        if (binding == null) {
            return;
        }
        binding.destinations.setCurrentItem(index, smoothScroll);
        binding.handle.setSelected(index == 0);
        binding.source.setSelected(index == 1);
    }

    /** Up from the top of a page: focus goes to the button of the page shown. */
    public final void focusPrevious() {
        if (binding != null) {
            (selectedTab == 0 ? binding.handle : binding.source).requestFocus();
        }
    }

    /** Up from the top row of the logcat page (DpadKeyListener): the same as focusPrevious. */
    public final void moveFocusUp() {
        focusPrevious();
    }
}
