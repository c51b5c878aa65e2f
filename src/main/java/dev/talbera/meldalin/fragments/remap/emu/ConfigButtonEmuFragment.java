/*
 * Drives a screen that edits one button action. onCreate turns the optional "save_to" argument
 * into config, and onCreateView inflates the data-binding layout. onViewCreated then loads
 * config's action, or an empty Action, into the view model and links the binding to it. It also
 * starts lifecycle-bound collectors, attaches text, slider, click and focus listeners, and builds
 * the D-pad focus graph through updateFocusTargets. The binding exists only between onCreateView
 * and onDestroyView, so any code that uses it must run in that window. onDestroyView restores the
 * host SettingsActivity's content view and icon, and for ACTION targets removes the hint row that
 * emptyView holds.
 */
package dev.talbera.meldalin.fragments.remap.emu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.m_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.models.ActionType;
import dev.talbera.meldalin.util.TvActionUtils;

import app.actions.DispatchTask;
import app.binding.SettingsBaseBinding;
import app.binding.ActionSettingsBinding;
import util.arrays.Checks;
import app.collections.CollectionChecks;
import androidx.core.view.ViewCompat;
import app.model.Action;
import app.model.SaveToModel;
import app.shared.RegexUtils;
import androidx.lifecycle.ViewModelProvider;

import emu.CollectEntriesFlow;
import emu.CollectKeysFlow;
import emu.CollectPendingFlow;
import emu.CollectRemapFlowFive;
import emu.CollectRemapFlowFour;
import emu.CollectRemapFlowOne;
import emu.CollectRemapFlowThree;
import emu.CollectRemapFlowTwo;
import emu.CollectSelectedStateFlow;
import emu.CollectStatusFlow;
import emu.ConfigButtonEmuViewModel;
import emu.DaoQuery;
import emu.EmuClickListener;
import emu.EmuFocusListener;
import emu.EmuSliderListener;
import emu.EmuTextWatcher;
import emu.FocusSelectAllListener;
import emu.ConfigButtonEmuListener;
import emu.PrimaryFlowCollector;
import emu.FieldTextWatcher;
import emu.SecondaryFlowCollector;
import emu.SliderPrefListener;
import emu.StateFlowCollector;

import java.util.Iterator;
import java.util.List;

/**
 * Holds state that outside classes reach directly through public fields, such as the listeners and
 * collectors that take this fragment in their constructors.
 */
public final class ConfigButtonEmuFragment extends Fragment {
    /**
     * Assigned in onViewCreated from a ViewModelProvider scoped to this fragment. Read it through
     * getViewModel, which fails fast while the field is still unset.
     */
    public ConfigButtonEmuViewModel viewModel;
    /**
     * Stays null when there are no arguments or no "save_to" key. An empty "save_to" string yields
     * SaveToModel(null, 127).
     */
    public SaveToModel config;
    /**
     * Non-null only from onCreateView until the start of onDestroyView, where it is cleared.
     */
    public SettingsBaseBinding binding;
    public boolean imeVisible;
    /**
     * Set to null in onDestroyView when the save target is ACTION.
     */
    public TextView actionRowView;
    /** The hint row that app.actions.DispatchTask kind 2 adds to the activity's content view. */
    public TextView emptyView;

    /**
     * Returns the field when set. Otherwise it calls the Checks helper with the property name; if
     * that call returns, the following throw null raises a NullPointerException, so null is never
     * returned.
     */
    public final ConfigButtonEmuViewModel getViewModel() {
        ConfigButtonEmuViewModel configButtonEmuViewModel = this.viewModel;
        if (configButtonEmuViewModel != null) {
            return configButtonEmuViewModel;
        }
        Checks.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Rebuilds every nextFocus link from current state: the view model's mode index (0 global, 1
     * keycode, 2 special, 3 macro), its modeLabel and sensitivityIndex values, whether speedSlider
     * is visible, and an integer resource that selects the TV layout. All of this is read at call
     * time, so the links go stale after any of these values change unless the method runs again.
     * It dereferences binding without a check, so it needs a live view.
     */
    public final void updateFocusTargets() {
        int mode = ((Number) getViewModel().modeIndex.getValue()).intValue();
        boolean isGlobal = mode == 0;
        boolean isKeycode = mode == 1;
        boolean isSpecial = mode == 2;
        boolean isMacro = mode == 3;
        boolean hasSecondSlider = binding.speedSlider.getVisibility() == View.VISIBLE;
        // The TV branches below are taken only when this resource value equals 1.
        int isLandscape = getResources().getInteger(2131492973);
        boolean isTv = isLandscape == 1;
        // The modeLabel value is used directly as a view id, the up target for several fields.
        int targetId = ((Number) getViewModel().modeLabel.getValue()).intValue();
        // Example: mode 1 gives tab_mode_keycode, 2 gives target_action_btn, 3 gives
        // target_macro_btn, and 0 or any other value falls back to tab_mode_global.
        int modeChipId = mode == 1 ? R.id.tab_mode_keycode : (mode == 2 ? R.id.target_action_btn : (mode != 3 ? R.id.tab_mode_global : R.id.target_macro_btn));
        View m1Radio = binding.radioOne;
        View m2Radio = binding.radioTwo;
        View m3Radio = binding.radioThree;
        View m4Radio = binding.radioFour;
        View m5Radio = binding.radioFive;
        View m6Radio = binding.radioSix;
        View m7Radio = binding.radioSeven;
        View m8Radio = binding.radioEight;

        View searchEdit = binding.pinEdit;
        View codeEdit = binding.codeEdit;
        View nameEdit = binding.nameEdit;
        View delayEdit = binding.valueEdit;
        View rateEdit = binding.rateEdit;
        View valueEdit = binding.tokenEdit;
        View saveButton = binding.saveButton;
        View longPressSlider = binding.balanceSlider;
        View speedSlider = binding.speedSlider;
        View levelSlider = binding.levelSlider;
        View sensitivitySlider = binding.sensitivitySlider;
        View backButton = binding.backButton;

        // Mode buttons
        if (isTv) {
            // On TV the mode radios chain vertically through the sliders, and only radioOne leads
            // down to the mode chip. The else branch instead sends all four radios down to the
            // chip and adds left and right links.
            m3Radio.setNextFocusDownId(R.id.slider_time);
            m4Radio.setNextFocusUpId(R.id.slider_rate);
            m4Radio.setNextFocusDownId(R.id.slider_level);
            m2Radio.setNextFocusUpId(R.id.slider_time);
            m2Radio.setNextFocusDownId(R.id.slider_delay);
            m1Radio.setNextFocusUpId(R.id.slider_level);
            m1Radio.setNextFocusDownId(modeChipId);
        } else {
            m3Radio.setNextFocusDownId(modeChipId);
            m4Radio.setNextFocusDownId(modeChipId);
            m2Radio.setNextFocusDownId(modeChipId);
            m1Radio.setNextFocusDownId(modeChipId);
            m3Radio.setNextFocusLeftId(R.id.slider_rate);
            m1Radio.setNextFocusRightId(R.id.slider_delay);
        }

        // Editable fields
        searchEdit.setNextFocusUpId(targetId);
        searchEdit.setNextFocusDownId(R.id.target_action_btn);
        codeEdit.setNextFocusUpId(targetId);
        codeEdit.setNextFocusDownId(R.id.target_action_btn);
        nameEdit.setNextFocusUpId(isKeycode ? R.id.tab_mode_keycode : targetId);
        // sensitivityIndex is read again on each use. A value of 1 routes to tab_scroll_mode;
        // anything else goes to tab_type here, or to target_action_btn for rateEdit below.
        nameEdit.setNextFocusDownId(((Number) getViewModel().sensitivityIndex.getValue()).intValue() == 1 ? R.id.tab_scroll_mode : R.id.tab_type);
        delayEdit.setNextFocusUpId(R.id.target_action_btn);
        delayEdit.setNextFocusDownId(R.id.tab_type);
        rateEdit.setNextFocusUpId(((Number) getViewModel().sensitivityIndex.getValue()).intValue() == 1 ? R.id.tab_scroll_mode : R.id.target_action_btn);
        rateEdit.setNextFocusDownId(R.id.tab_sequence);

        // Save button
        saveButton.setNextFocusUpId(targetId);
        saveButton.setNextFocusDownId(R.id.checkbox_toggle);
        
        if (isTv) {
            // On TV, radioSeven and radioEight sit in a vertical chain between checkboxes.
            // Otherwise both go straight from target_macro_btn to the long-press slider.
            m7Radio.setNextFocusUpId(R.id.target_macro_btn);
            m7Radio.setNextFocusDownId(R.id.checkbox_use_scroll_as_swipe);
            m8Radio.setNextFocusUpId(R.id.checkbox_toggle);
            m8Radio.setNextFocusDownId(R.id.slider_long_press);
        } else {
            m7Radio.setNextFocusUpId(R.id.target_macro_btn);
            m7Radio.setNextFocusDownId(R.id.slider_long_press);
            m8Radio.setNextFocusUpId(R.id.target_macro_btn);
            m8Radio.setNextFocusDownId(R.id.slider_long_press);
        }

        // Matches the TV and non-TV chains above, so moving up from the long-press slider returns
        // to the control that leads down into it.
        longPressSlider.setNextFocusUpId(isTv ? R.id.checkbox_use_scroll_as_swipe : R.id.checkbox_toggle);
        longPressSlider.setNextFocusDownId(R.id.slider_sequence_time);
        sensitivitySlider.setNextFocusUpId(R.id.slider_long_press);
        // Example: in macro mode with speedSlider visible this is slider_speed, and with it hidden
        // slider_stagger. In every other mode it is tab_sequence.
        sensitivitySlider.setNextFocusDownId(isMacro ? (hasSecondSlider ? R.id.slider_speed : R.id.slider_stagger) : R.id.tab_sequence);
        valueEdit.setNextFocusUpId(targetId);
        valueEdit.setNextFocusDownId(R.id.tab_sequence);
        // Copies the up id that valueEdit received two lines earlier (targetId), so this line must
        // stay after that assignment.
        backButton.setNextFocusUpId(valueEdit.getNextFocusUpId());
        backButton.setNextFocusDownId(R.id.tab_sequence);

        // Example: mode 0 gives tab_mode_global, 3 gives slider_sequence_time, 1 or 2 gives
        // tab_type, and any other value gives targetId.
        int toggleUpTarget = isGlobal ? R.id.tab_mode_global : (isMacro ? R.id.slider_sequence_time : (isKeycode || isSpecial ? R.id.tab_type : targetId));
        if (isTv) {
            m5Radio.setNextFocusUpId(toggleUpTarget);
            m5Radio.setNextFocusDownId(R.id.checkbox_long_press);
            m6Radio.setNextFocusUpId(R.id.tab_sequence);
            m6Radio.setNextFocusDownId(hasSecondSlider ? R.id.slider_speed : R.id.slider_stagger);
        } else {
            m5Radio.setNextFocusUpId(toggleUpTarget);
            m6Radio.setNextFocusUpId(toggleUpTarget);
            if (hasSecondSlider) {
                m5Radio.setNextFocusDownId(R.id.slider_speed);
                m6Radio.setNextFocusDownId(R.id.slider_speed);
            } else {
                m5Radio.setNextFocusDownId(R.id.slider_stagger);
                m6Radio.setNextFocusDownId(R.id.slider_stagger);
            }
        }

        // Speed and level slider links are written only while speedSlider is visible. When it is
        // hidden they keep whatever links they had before.
        if (hasSecondSlider) {
            int m5DownTarget = isMacro ? R.id.slider_sequence_time : (isTv ? R.id.checkbox_long_press : R.id.tab_sequence);
            speedSlider.setNextFocusUpId(m5DownTarget);
            speedSlider.setNextFocusDownId(R.id.divider_sequence);
            levelSlider.setNextFocusUpId(R.id.slider_speed);
            levelSlider.setNextFocusDownId(R.id.slider_stagger);
        }

        // Example: with speedSlider visible this is divider_sequence. When hidden, macro mode
        // gives slider_sequence_time, TV gives checkbox_long_press, and otherwise tab_sequence.
        int toggleDownTarget = hasSecondSlider ? R.id.divider_sequence : (isMacro ? R.id.slider_sequence_time : (isTv ? R.id.checkbox_long_press : R.id.tab_sequence));
        binding.confirmButton.setNextFocusUpId(toggleDownTarget);
    }

    /**
     * Runs before any view exists, so config is ready when onViewCreated reads it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string;
        Bundle arguments = getArguments();
        // The assignment inside the condition means config is set only when arguments exist and
        // hold a non-null "save_to" string.
        if (arguments != null && (string = arguments.getString("save_to")) != null) {
            if (string.length() == 0) {
                this.config = new SaveToModel(null, 127);
            } else {
                // A non-empty string and a new Gson instance go to m_2.k, and the result is cast
                // to SaveToModel.
                this.config = (SaveToModel) m_2.k(SaveToModel.class, new Gson(), string);
            }
        }
    }

    /**
     * Inflates the data-binding layout with attachToParent false and uses the view lifecycle as
     * the binding's owner, so its observers stop when the view is destroyed rather than the
     * fragment.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SettingsBaseBinding inflate = (SettingsBaseBinding) androidx.databinding.DataBindingUtil.inflate(inflater, 2131623999, container, false);
        inflate.setLifecycleOwner(getViewLifecycleOwner());
        this.binding = inflate;
        return inflate.getRoot();
    }

    /**
     * Nulls binding first and restores the host activity's views before calling super. The
     * activity part is skipped when the host is not a SettingsActivity.
     */
    @Override
    public final void onDestroyView() {
        this.binding = null;
        FragmentActivity activity = requireActivity();
        if (activity instanceof SettingsActivity) {
            SettingsActivity settingsActivity = (SettingsActivity) activity;
            ((LinearLayout) settingsActivity.binding.contentView).setVisibility(View.VISIBLE);
            settingsActivity.binding.iconView.setVisibility(View.VISIBLE);
            SaveToModel saveToModel = this.config;
            // Runs only when config is non-null and its saveTo is ACTION. It removes the emptyView
            // row and then resets the alpha of whichever child is now last to 1.0.
            if ((saveToModel != null ? saveToModel.saveTo : null) == ActionType.ACTION) {
                ((LinearLayout) settingsActivity.binding.contentView).removeView(this.emptyView);
                this.actionRowView = null;
                LinearLayout scrollContainer = (LinearLayout) settingsActivity.binding.contentView;
                int childCount = scrollContainer.getChildCount();
                // An empty container is skipped so getChildAt is never called with index -1.
                if (childCount != 0) {
                    scrollContainer.getChildAt(childCount - 1).setAlpha(1.0f);
                }
            }
        }
        super.onDestroyView();
    }

    /**
     * The order matters: the view model must receive an action before the binding is attached and
     * before updateFocusTargets reads its values.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            this.viewModel = (ConfigButtonEmuViewModel) new ViewModelProvider(this).get(ConfigButtonEmuViewModel.class);
            // Results posted under "chosen_keycode" by the parent fragment manager reach
            // ConfigButtonEmuListener while this fragment is at least STARTED.
            getParentFragmentManager().setFragmentResultListener("chosen_keycode", this, new ConfigButtonEmuListener(this));
            // Uses config's action when one exists. Otherwise it applies Action(0, "", ""), so the
            // view model always starts from some action.
            if ((this.config != null ? this.config.action : null) != null) {
                ConfigButtonEmuViewModel vm = getViewModel();
                SaveToModel saveToModel = this.config;
                Checks.checkNotNull(saveToModel);
                Action action = saveToModel.action;
                Checks.checkNotNull(action);
                vm.applyAction(action);
            } else {
                getViewModel().applyAction(new Action(0, "", ""));
            }
            SettingsBaseBinding bind = binding;
            Checks.checkNotNull(bind);
            // Attach the view model to the binding and schedule a rebind
            ConfigButtonEmuViewModel boundViewModel = getViewModel();
            // Assumes the inflated binding is an ActionSettingsBinding. It sets the model, marks a
            // dirty flag under the binding's own lock, notifies the property, then invalidateAll
            // forces a full rebind.
            ActionSettingsBinding bindImpl = (ActionSettingsBinding) bind;
            bindImpl.settingsModel = boundViewModel;
            synchronized (bindImpl) {
                bindImpl.dirtyFlags |= 0x20L;
            }
            bindImpl.notifyPropertyChanged(15);
            bindImpl.invalidateAll();
        // The back-press callback is registered with the view lifecycle owner, so the dispatcher
        // drops it when the view is destroyed.
        RegexUtils.addCallback(requireActivity().getOnBackPressedDispatcher(), getViewLifecycleOwner(), new DaoQuery(0, this));

        // Each collector goes to TvActionUtils.launchOnLifecycle with the view lifecycle owner and
        // a minimum state. These use RESUMED, while the StateFlowCollector and CollectRemapFlow
        // ones use STARTED.
        TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.RESUMED, new CollectSelectedStateFlow(this, null));

        TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.RESUMED, new CollectEntriesFlow(this, null));

            TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.RESUMED, new CollectPendingFlow(this, null));

        TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.RESUMED, new CollectStatusFlow(this, null));

            TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.RESUMED, new PrimaryFlowCollector(this, null));

            TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.RESUMED, new SecondaryFlowCollector(this, null));

            TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.STARTED, new StateFlowCollector(this, null));

        // The int argument picks which behaviour the shared listener class runs: 0 for the save
        // button, 1 for the back button, and likewise for the two sliders.
        this.binding.saveButton.setOnClickListener(new EmuClickListener(this, 0));

        this.binding.balanceSlider.addOnChangeListener(new EmuSliderListener(this, 0));

        this.binding.sensitivitySlider.addOnChangeListener(new EmuSliderListener(this, 1));

        this.binding.backButton.setOnClickListener(new EmuClickListener(this, 1));

            TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.RESUMED, new CollectKeysFlow(this, null));

                // Indices 0 to 4 map the five edit fields to EmuTextWatcher cases. tokenEdit gets
                // its own FieldTextWatcher further down.
                binding.pinEdit.addTextChangedListener(new EmuTextWatcher(this, 0));
                binding.codeEdit.addTextChangedListener(new EmuTextWatcher(this, 1));
                binding.nameEdit.addTextChangedListener(new EmuTextWatcher(this, 2));
                binding.valueEdit.addTextChangedListener(new EmuTextWatcher(this, 3));
                binding.rateEdit.addTextChangedListener(new EmuTextWatcher(this, 4));
                // One FocusSelectAllListener instance serves all six edit fields, tokenEdit
                // included.
                FocusSelectAllListener focusListener2 = new FocusSelectAllListener();
                binding.pinEdit.setOnFocusChangeListener(focusListener2);
                binding.codeEdit.setOnFocusChangeListener(focusListener2);
                binding.nameEdit.setOnFocusChangeListener(focusListener2);
                binding.valueEdit.setOnFocusChangeListener(focusListener2);
                binding.rateEdit.setOnFocusChangeListener(focusListener2);
                binding.tokenEdit.setOnFocusChangeListener(focusListener2);

            TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.STARTED, new CollectRemapFlowOne(this, null));

                TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.STARTED, new CollectRemapFlowTwo(this, null));

                TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.STARTED, new CollectRemapFlowThree(this, null));

            TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.STARTED, new CollectRemapFlowFour(this, null));

            TvActionUtils.launchOnLifecycle(getViewLifecycleOwner(), Lifecycle.State.STARTED, new CollectRemapFlowFive(this, null));

                binding.tokenEdit.addTextChangedListener(new FieldTextWatcher(0, binding, this));

                // Each slider listener receives the binding and an index rather than the fragment.
                binding.speedSlider.addOnChangeListener(new SliderPrefListener(binding, 0));
                binding.levelSlider.addOnChangeListener(new SliderPrefListener(binding, 1));

        // The same listener class that handles "chosen_keycode" results also receives this view's
        // window insets.
        ViewCompat.setOnApplyWindowInsetsListener(view, new ConfigButtonEmuListener(this));

        // Posts DispatchTask kind 2 to the main looper to run 250 ms later, after this method has
        // finished.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(2, this), 250);

        // Called here, once applyAction has run and the listeners are attached, to build the
        // initial focus graph.
        updateFocusTargets();

        SettingsBaseBinding binding7 = binding;
        Checks.checkNotNull(binding7);
        TextInputLayout sliderTime = binding7.nameLayout;
        SettingsBaseBinding binding12 = binding;
        Checks.checkNotNull(binding12);
        TextInputLayout sliderRate = binding12.valueLayout;
        SettingsBaseBinding binding13 = binding;
        Checks.checkNotNull(binding13);
        TextInputLayout[] textInputLayoutArr = {sliderTime, sliderRate, binding13.rateLayout};
        List collection3 = CollectionChecks.listOf(textInputLayoutArr);
        for (Iterator it9 = collection3.iterator(); it9.hasNext(); ) {
            View editText = (TextInputLayout) it9.next();
            // Each of the three input layouts posts DispatchTask kind 1 with itself to its own
            // queue, so the task runs after the view is attached and laid out.
            editText.post(new DispatchTask(1, editText));
        }
        SettingsBaseBinding binding10 = binding;

        Checks.checkNotNull(binding10);
        MaterialRadioButton mode1Btn = binding10.radioThree;
        SettingsBaseBinding binding14 = binding;
        Checks.checkNotNull(binding14);
        MaterialRadioButton mode2Btn = binding14.radioFour;
        SettingsBaseBinding binding15 = binding;
        Checks.checkNotNull(binding15);
        MaterialRadioButton mode3Btn = binding15.radioTwo;
        SettingsBaseBinding binding16 = binding;
        Checks.checkNotNull(binding16);
        MaterialRadioButton mode4Btn = binding16.radioOne;
        // Order sets the indices: radioThree 0, radioFour 1, radioTwo 2, radioOne 3. Each
        // EmuFocusListener gets its index and the whole list.
        List collection2 = CollectionChecks.listOf(new MaterialRadioButton[]{mode1Btn, mode2Btn, mode3Btn, mode4Btn});
        int index = 0;
        for (Object next : collection2) {
            int index2 = index + 1;
            // The index goes negative only on int overflow, which four items cannot reach.
            if (index < 0) {
                CollectionChecks.throwIndexOverflow();
                throw null;
            } else {
                ((MaterialRadioButton) next).setOnFocusChangeListener(new EmuFocusListener(this, index, collection2));
                index = index2;
            }
        }

        // Initial focus on the first mode button
            SettingsBaseBinding binding17 = binding;
        Checks.checkNotNull(binding17);
        // radioThree, index 0 in the list above, takes the initial focus.
        binding17.radioThree.requestFocus();
    }

}
