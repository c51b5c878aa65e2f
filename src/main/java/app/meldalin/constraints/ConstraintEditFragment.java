/*
 * Shows an editing form whose state lives in a LogcatTriggerViewModel shared with the parent
 * fragment. onCreateView inflates the layout and checks each listed child before building a
 * PickerBinding, which is held in the binding field only between onCreateView and onDestroyView.
 * onViewCreated then attaches text watchers, a radio-group listener, a slider listener and eight
 * key listeners to the bound views. It also collects four view-model flows, each with its own
 * handler, in a scope taken from the view lifecycle owner. Code that reads binding must run while
 * the view exists, since the field is null before creation and after destruction.
 */
package app.meldalin.constraints;

import util.arrays.Checks;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.databinding.PickerBinding;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.ui.RadioGridGroup;

public final class ConstraintEditFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated re-reads it and passes
     * it to Checks.checkNotNull before each use.
     */
    public PickerBinding binding;
    /**
     * Resolves the view model on the first getValue, not at construction, because a fragment has
     * no parent fragment until it is attached.
     */
    public final androidx.lifecycle.ViewModelLazy viewModel;

    public ConstraintEditFragment() {
        // The parent is looked up lazily, since requireParentFragment throws before attachment;
        // LazyThreadSafetyMode.NONE adds no locking, so this lazy must be read from one thread
        // only, normally the main thread.
        Lazy owner = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> requireParentFragment());
        // Store, creation extras and factory all come from the parent, so this fragment gets the
        // same LogcatTriggerViewModel instance that the parent's ViewModelStore holds.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(LogcatTriggerViewModel.class);
        kotlin.jvm.functions.Function0 storeProducer = () -> ((Fragment) owner.getValue()).getViewModelStore();
        kotlin.jvm.functions.Function0 extrasProducer = () -> ((Fragment) owner.getValue()).getDefaultViewModelCreationExtras();
        kotlin.jvm.functions.Function0 factoryProducer = () -> ((Fragment) owner.getValue()).getDefaultViewModelProviderFactory();
        viewModel = new androidx.lifecycle.ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * The first call forces the whole lazy chain: it resolves the parent fragment and creates or
     * fetches the view model, so it must not run before the fragment is attached.
     */
    public final LogcatTriggerViewModel getViewModel() {
        return (LogcatTriggerViewModel) this.viewModel.getValue();
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.r_picker, viewGroup, false);
        // i always holds the id of the view about to be looked up, so when a lookup returns null
        // the exception at the end names exactly that view; a layout without mode_group, for
        // example, reports mode_group.
        int i = R.id.count_slider;
        Slider slider = (Slider) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.count_slider);
        if (slider != null) {
            i = R.id.count_value_text;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.count_value_text);
            if (textView != null) {
                i = R.id.search_input;
                TextInputEditText textInputEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.search_input);
                if (textInputEditText != null) {
                    i = R.id.error;
                    MaterialRadioButton materialRadioButton = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.error);
                    if (materialRadioButton != null) {
                        i = R.id.fatal;
                        MaterialRadioButton materialRadioButton2 = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.fatal);
                        if (materialRadioButton2 != null) {
                            i = R.id.info;
                            MaterialRadioButton materialRadioButton3 = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.info);
                            if (materialRadioButton3 != null) {
                                i = R.id.layoutRadio;
                                // layoutRadio is only checked for presence; like mode_label,
                                // pattern_layout, tag_input and the nested scroll view, it is not
                                // passed into the binding.
                                if (((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.layoutRadio)) != null) {
                                    i = R.id.mode_all;
                                    MaterialRadioButton materialRadioButton4 = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.mode_all);
                                    if (materialRadioButton4 != null) {
                                        i = R.id.mode_checked;
                                        MaterialRadioButton materialRadioButton5 = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.mode_checked);
                                        if (materialRadioButton5 != null) {
                                            i = R.id.mode_group;
                                            RadioGridGroup radioGridGroup = (RadioGridGroup) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.mode_group);
                                            if (radioGridGroup != null) {
                                                i = R.id.mode_label;
                                                if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.mode_label)) != null) {
                                                    i = R.id.r_query_input;
                                                    TextInputEditText textInputEditText2 = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.r_query_input);
                                                    if (textInputEditText2 != null) {
                                                        i = R.id.pattern_layout;
                                                        if (((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.pattern_layout)) != null) {
                                                            i = R.id.tag_input;
                                                            if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tag_input)) != null) {
                                                                i = R.id.targetPickerNestedScrollView;
                                                                if (((NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.targetPickerNestedScrollView)) != null) {
                                                                    // Reached only when all fifteen lookups succeeded;
                                                                    // the cast requires the inflated root to be a
                                                                    // ConstraintLayout.
                                                                    ConstraintLayout layout = (ConstraintLayout) inflate;
                                                                    // The binding takes the root followed by the ten
                                                                    // kept children in lookup order, and every field
                                                                    // read in onViewCreated comes from this object.
                                                                    this.binding = new PickerBinding(layout, slider, textView, textInputEditText, materialRadioButton, materialRadioButton2, materialRadioButton3, materialRadioButton4, materialRadioButton5, radioGridGroup, textInputEditText2);
                                                                    return layout;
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
                }
            }
        }
        // A null from any lookup falls through every nested if to here; getResourceName turns the
        // recorded id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Dropping the binding lets the destroyed view tree be collected while the fragment instance
     * lives on, for example on the back stack; later code must not assume binding is still set.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // onCreateView has just set binding before this callback runs, so each check here expects
        // a live view.
        PickerBinding pickerBinding = this.binding;
        Checks.checkNotNull(pickerBinding);
        // The same watcher class serves both text fields; the instances differ only in the
        // integer, 0 here and 1 for the tag input below.
        SearchTextWatcher search = new SearchTextWatcher(this, 0);
        ((TextInputEditText) pickerBinding.queryInput).addTextChangedListener(search);
        PickerBinding pickerBinding2 = this.binding;
        Checks.checkNotNull(pickerBinding2);
        SearchTextWatcher search1 = new SearchTextWatcher(this, 1);
        ((TextInputEditText) pickerBinding2.tagInput).addTextChangedListener(search1);
        PickerBinding pickerBinding3 = this.binding;
        Checks.checkNotNull(pickerBinding3);
        // One listener for the whole RadioGridGroup rather than one per button.
        FilterModeCheckedListener taggedWrapper = new FilterModeCheckedListener(this);
        ((RadioGridGroup) pickerBinding3.radioGroup).setOnCheckedChangeListener(taggedWrapper);
        PickerBinding pickerBinding4 = this.binding;
        Checks.checkNotNull(pickerBinding4);
        // Slider changes go to a SliderChangeListener built with selector 0 and this fragment.
        SliderChangeListener sliderChangeListener = new SliderChangeListener(0, this);
        ((Slider) pickerBinding4.countSlider).addOnChangeListener(sliderChangeListener);
        // Each of the four flows (primaryText, secondaryText, filterMode, selectedOption) gets its
        // own handler built from this fragment and a null continuation. getViewLifecycleOwner() is
        // only available once the view exists, so this collection cannot move to onCreate.
        FlowKt.launchIn(FlowKt.onEach(getViewModel().primaryText, new SyncTextCoroutine(this, null)), androidx.lifecycle.h0_2.g(getViewLifecycleOwner()));
        FlowKt.launchIn(FlowKt.onEach(getViewModel().secondaryText, new TextSyncContinuation(this, null)), androidx.lifecycle.h0_2.g(getViewLifecycleOwner()));
        FlowKt.launchIn(FlowKt.onEach(getViewModel().filterMode, new CheckedModeUpdater(this, null)), androidx.lifecycle.h0_2.g(getViewLifecycleOwner()));
        FlowKt.launchIn(FlowKt.onEach(getViewModel().selectedOption, new SliderValueUpdater(this, null)), androidx.lifecycle.h0_2.g(getViewLifecycleOwner()));
        PickerBinding pickerBinding5 = this.binding;
        Checks.checkNotNull(pickerBinding5);
        // Each DpadFocusListener gets an index from 0 to 7: 0 for queryInput, 1 to 5 for the five
        // radio buttons in field order, 6 for tagInput and 7 for countSlider. Reordering these
        // calls changes which index each view receives.
        DpadFocusListener dpadFocusListener = new DpadFocusListener(this, 0);
        ((TextInputEditText) pickerBinding5.queryInput).setOnKeyListener(dpadFocusListener);
        PickerBinding pickerBinding6 = this.binding;
        Checks.checkNotNull(pickerBinding6);
        DpadFocusListener dpadFocusListener2 = new DpadFocusListener(this, 1);
        ((MaterialRadioButton) pickerBinding6.firstRadioButton).setOnKeyListener(dpadFocusListener2);
        PickerBinding pickerBinding7 = this.binding;
        Checks.checkNotNull(pickerBinding7);
        DpadFocusListener dpadFocusListener3 = new DpadFocusListener(this, 2);
        ((MaterialRadioButton) pickerBinding7.secondRadioButton).setOnKeyListener(dpadFocusListener3);
        PickerBinding pickerBinding8 = this.binding;
        Checks.checkNotNull(pickerBinding8);
        DpadFocusListener dpadFocusListener4 = new DpadFocusListener(this, 3);
        ((MaterialRadioButton) pickerBinding8.thirdRadioButton).setOnKeyListener(dpadFocusListener4);
        PickerBinding pickerBinding9 = this.binding;
        Checks.checkNotNull(pickerBinding9);
        DpadFocusListener dpadFocusListener5 = new DpadFocusListener(this, 4);
        ((MaterialRadioButton) pickerBinding9.fourthRadioButton).setOnKeyListener(dpadFocusListener5);
        PickerBinding pickerBinding10 = this.binding;
        Checks.checkNotNull(pickerBinding10);
        DpadFocusListener dpadFocusListener6 = new DpadFocusListener(this, 5);
        ((MaterialRadioButton) pickerBinding10.fifthRadioButton).setOnKeyListener(dpadFocusListener6);
        PickerBinding pickerBinding11 = this.binding;
        Checks.checkNotNull(pickerBinding11);
        DpadFocusListener dpadFocusListener7 = new DpadFocusListener(this, 6);
        ((TextInputEditText) pickerBinding11.tagInput).setOnKeyListener(dpadFocusListener7);
        PickerBinding pickerBinding12 = this.binding;
        Checks.checkNotNull(pickerBinding12);
        // The slider receives the last index, 7, which completes the set of eight key listeners.
        DpadFocusListener dpadFocusListener8 = new DpadFocusListener(this, 7);
        ((Slider) pickerBinding12.countSlider).setOnKeyListener(dpadFocusListener8);
    }
}
