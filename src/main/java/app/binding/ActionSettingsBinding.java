package app.binding;

import androidx.databinding.adapters.RadioGroupBindingAdapter;
import app.util.AppUtils;
import callback.ValueChangeCallback;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import callback.CheckedChangeHandler;
import callback.CheckedListener;
import callback.ClickListener;
import callback.ItemClickHandler;
import emu.ConfigButtonEmuViewModel;
import emu.ConfigSettingsSaver;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.h0_2;

/**
 * Data binding for the action settings screen: mirrors the view model's save-enabled, choice,
 * option, mode and token state into the views and forwards radio checks, confirm clicks and token
 * edits back to the view model.
 */
public final class ActionSettingsBinding extends SettingsBaseBinding implements ItemClickHandler, CheckedChangeHandler {
    public final CheckedListener optionTwoListener;
    public final CheckedListener optionSixListener;
    public final CheckedListener optionThreeListener;
    public final CheckedListener optionFourListener;
    public final CheckedListener optionEightListener;
    public final CheckedListener optionSevenListener;
    public final ClickListener clickListener;
    public final CheckedListener optionFiveListener;
    public final CheckedListener optionOneListener;
    public final ValueChangeCallback valueCallback = new ValueChangeCallback(this);
    /**
     * Bit layout: 0x1 save-enabled, 0x2 choice id, 0x4 option id, 0x8 token, 0x10 mode id, 0x20
     * and 0x40 as tested in e(); starts at -1 so every bit reads as dirty until the constructor
     * narrows it.
     */
    public long dirtyFlags = -1L;

    /**
     * Maps layout view ids to slots in the views array; slots 0 to 13 are not listed here, so they
     * must come from elsewhere in the layout, and slots 14 to 50 come from this table.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        VIEW_ID_INDEX.put(2131428521, 14);
        VIEW_ID_INDEX.put(2131427918, 15);
        VIEW_ID_INDEX.put(2131427919, 16);
        VIEW_ID_INDEX.put(2131428573, 17);
        VIEW_ID_INDEX.put(2131428575, 18);
        VIEW_ID_INDEX.put(2131428680, 19);
        VIEW_ID_INDEX.put(2131428679, 20);
        VIEW_ID_INDEX.put(2131428682, 21);
        VIEW_ID_INDEX.put(2131428681, 22);
        VIEW_ID_INDEX.put(2131428678, 23);
        VIEW_ID_INDEX.put(2131427652, 24);
        VIEW_ID_INDEX.put(2131427651, 25);
        VIEW_ID_INDEX.put(2131427654, 26);
        VIEW_ID_INDEX.put(2131427653, 27);
        VIEW_ID_INDEX.put(2131427656, 28);
        VIEW_ID_INDEX.put(2131427655, 29);
        VIEW_ID_INDEX.put(2131428818, 30);
        VIEW_ID_INDEX.put(2131428819, 31);
        VIEW_ID_INDEX.put(2131428811, 32);
        VIEW_ID_INDEX.put(2131428815, 33);
        VIEW_ID_INDEX.put(2131428816, 34);
        VIEW_ID_INDEX.put(2131428817, 35);
        VIEW_ID_INDEX.put(2131428812, 36);
        VIEW_ID_INDEX.put(2131428813, 37);
        VIEW_ID_INDEX.put(2131428814, 38);
        VIEW_ID_INDEX.put(2131428699, 39);
        VIEW_ID_INDEX.put(2131428043, 40);
        VIEW_ID_INDEX.put(2131427577, 41);
        VIEW_ID_INDEX.put(2131428379, 42);
        VIEW_ID_INDEX.put(2131427811, 43);
        VIEW_ID_INDEX.put(2131427813, 44);
        VIEW_ID_INDEX.put(2131427810, 45);
        VIEW_ID_INDEX.put(2131428606, 46);
        VIEW_ID_INDEX.put(2131427737, 47);
        VIEW_ID_INDEX.put(2131427812, 48);
        VIEW_ID_INDEX.put(2131427965, 49);
        VIEW_ID_INDEX.put(2131427964, 50);
    }

    public ActionSettingsBinding(View view) {
        // 51 is the size of the views array and must cover the highest slot used below, which is
        // 50.
        this(view, ViewDataBinding.mapBindings(null, view, 51, null, VIEW_ID_INDEX));
    }

    private ActionSettingsBinding(View view, Object[] views) {
        super(
                view,
                (androidx.appcompat.widget.AppCompatImageButton)        views[41],
                (com.google.android.material.textfield.TextInputEditText) views[25],
                (com.google.android.material.textfield.TextInputLayout)   views[24],
                (com.google.android.material.textfield.TextInputEditText) views[27],
                (com.google.android.material.textfield.TextInputLayout)   views[26],
                (com.google.android.material.textfield.TextInputEditText) views[29],
                (com.google.android.material.textfield.TextInputLayout)   views[28],
                (androidx.constraintlayout.widget.ConstraintLayout)       views[0],
                (android.widget.TextView)              views[47],
                (android.widget.TextView)              views[45],
                (android.widget.TextView)              views[43],
                (android.widget.TextView)              views[48],
                (android.widget.TextView)              views[44],
                (com.google.android.material.card.MaterialCardView)       views[15],
                (android.widget.TextView)              views[50],
                (com.google.android.material.slider.Slider)               views[49],
                (android.widget.TextView)              views[40],
                (com.google.android.material.radiobutton.MaterialRadioButton) views[5],
                (com.google.android.material.radiobutton.MaterialRadioButton) views[4],
                (com.google.android.material.radiobutton.MaterialRadioButton) views[2],
                (com.google.android.material.radiobutton.MaterialRadioButton) views[3],
                (com.google.android.material.radiobutton.MaterialRadioButton) views[11],
                (com.google.android.material.radiobutton.MaterialRadioButton) views[12],
                (com.google.android.material.radiobutton.MaterialRadioButton) views[7],
                (com.google.android.material.radiobutton.MaterialRadioButton) views[8],
                (android.widget.RadioGroup)            views[10],
                (android.widget.Button)                views[13],
                (android.widget.RadioGroup)            views[1],
                (android.widget.HorizontalScrollView)  views[18],
                (com.google.android.material.slider.Slider)               views[46],
                (com.google.android.material.textfield.TextInputEditText) views[20],
                (com.google.android.material.textfield.TextInputLayout)   views[19],
                (com.google.android.material.textfield.TextInputEditText) views[22],
                (com.google.android.material.textfield.TextInputLayout)   views[21],
                (com.google.android.material.textfield.TextInputEditText) views[9],
                (com.google.android.material.textfield.TextInputLayout)   views[39],
                (android.widget.RadioGroup)            views[6],
                (android.widget.TextView)              views[32],
                (android.widget.TextView)              views[36],
                (com.google.android.material.slider.Slider)               views[37],
                (android.widget.TextView)              views[38],
                (android.widget.TextView)              views[33],
                (com.google.android.material.slider.Slider)               views[34],
                (android.widget.TextView)              views[35],
                (android.widget.TextView)              views[30],
                (android.widget.Button)                views[31]
        );
        // Views that are only type-checked here, not passed on
        TextView cardText = (TextView) views[16];
        // These slots are read but not stored, so a wrong view type in the layout still fails here
        // with a ClassCastException.
        NestedScrollView scrollView = (NestedScrollView) views[14];
        TextView headerText = (TextView) views[17];
        Barrier topBarrier = (Barrier) views[42];
        Barrier optionsBarrier = (Barrier) views[23];
        // The keyboard group, the key picker's title and the scroll group (KeyFlowCollectorBlock), looked up by id.
        keyboardHeader = view.findViewById(dev.talbera.meldalin.R.id.emu_keyboard_header);
        keyboardLayout = view.findViewById(dev.talbera.meldalin.R.id.emu_keyboard_layout);
        keyboardSummary = view.findViewById(dev.talbera.meldalin.R.id.emu_keyboard_summary);
        keyTitle = view.findViewById(dev.talbera.meldalin.R.id.emu_key_title);
        scrollTitle = view.findViewById(dev.talbera.meldalin.R.id.emu_scroll_title);
        scrollSlider = view.findViewById(dev.talbera.meldalin.R.id.emu_scroll_slider);
        scrollSummary = view.findViewById(dev.talbera.meldalin.R.id.emu_scroll_summary);
        rootLayout.setTag(null);
        radioOne.setTag(null);
        radioTwo.setTag(null);
        radioThree.setTag(null);
        radioFour.setTag(null);
        radioFive.setTag(null);
        radioSix.setTag(null);
        radioSeven.setTag(null);
        radioEight.setTag(null);
        optionGroup.setTag(null);
        confirmButton.setTag(null);
        modeGroup.setTag(null);
        tokenEdit.setTag(null);
        choiceGroup.setTag(null);
        // Must run before the listeners are built and before k() schedules the first pass, so the
        // root is tied to this binding first.
        setRootTag(view);
        // The second argument is the id passed back to onItemCheckedChanged or onItemClick; it
        // must match a case there.
        optionTwoListener   = new CheckedListener(this, 2);
        optionSixListener   = new CheckedListener(this, 6);
        optionThreeListener = new CheckedListener(this, 3);
        optionFourListener  = new CheckedListener(this, 4);
        optionEightListener = new CheckedListener(this, 8);
        optionSevenListener = new CheckedListener(this, 7);
        optionOneListener   = new CheckedListener(this, 1);
        clickListener       = new ClickListener(this, 9);
        optionFiveListener  = new CheckedListener(this, 5);
        synchronized (this) {
            // Only 0x40 is set, so the first e() attaches the listeners and the text watcher and,
            // by the masks, also reads every view model field once.
            dirtyFlags = 64L;
        }
        // Schedules the first binding pass instead of running it here.
        requestRebind();
    }

    /**
     * Runs one binding pass; the flags are taken and cleared under the lock so changes made during
     * the pass set bits again for the next pass.
     */
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        boolean enabled    = false;
        int     choiceId   = 0;
        int     optionId   = 0;
        String  tokenText  = null;
        int     modeId     = 0;

        ConfigButtonEmuViewModel vm = settingsModel;

        // 0x7f covers every view-model-driven bit plus 0x20 and 0x40, so the reads are skipped
        // only when none of them is set.
        if ((flags & 0x7fL) != 0L) {
            // Each read also adds 0x20 and 0x40 to its mask, so replacing the view model or the
            // first pass reloads every field.
            if ((flags & 0x61L) != 0L) {
                StateFlow enabledState = (vm != null) ? vm.canSave : null;
                // Registers field slot 0 as watched so a later change comes back through i() with
                // localFieldId 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, enabledState);
                // A null model or null value is handed to g_2.m and g_2.l instead of being unboxed
                // here, avoiding a NullPointerException.
                enabled = ViewDataBinding.safeUnbox(enabledState != null ? (Boolean) enabledState.getValue() : null);
            }
            if ((flags & 0x62L) != 0L) {
                StateFlow choiceState = (vm != null) ? vm.repeatEnabledLabel : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, choiceState);
                choiceId = ViewDataBinding.safeUnbox(choiceState != null ? (Integer) choiceState.getValue() : null);
            }
            if ((flags & 0x64L) != 0L) {
                StateFlow optionState = (vm != null) ? vm.sensitivityLabel : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, optionState);
                optionId = ViewDataBinding.safeUnbox(optionState != null ? (Integer) optionState.getValue() : null);
            }
            if ((flags & 0x68L) != 0L) {
                MutableStateFlow tokenState = (vm != null) ? vm.keyCodeText : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, tokenState);
                if (tokenState != null)
                    tokenText = (String) tokenState.getValue();
            }
            if ((flags & 0x70L) != 0L) {
                StateFlow modeState = (vm != null) ? vm.modeLabel : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, modeState);
                modeId = ViewDataBinding.safeUnbox(modeState != null ? (Integer) modeState.getValue() : null);
            }
        }

        // Listeners are wired only on the first pass; the radio-to-listener pairing is not in
        // order, for example radioOne gets id 4, so the id decides which case of
        // onItemCheckedChanged runs.
        if ((flags & 0x40L) != 0L) {
            radioOne.setOnCheckedChangeListener(optionFourListener);
            radioTwo.setOnCheckedChangeListener(optionThreeListener);
            radioThree.setOnCheckedChangeListener(optionOneListener);
            radioFour.setOnCheckedChangeListener(optionTwoListener);
            radioFive.setOnCheckedChangeListener(optionSevenListener);
            radioSix.setOnCheckedChangeListener(optionEightListener);
            radioSeven.setOnCheckedChangeListener(optionFiveListener);
            radioEight.setOnCheckedChangeListener(optionSixListener);
            confirmButton.setOnClickListener(clickListener);
            AppUtils.bindTextWatcher(tokenEdit, valueCallback);
        }

        // These writes use the same masks as the reads above, so a widget is only touched when its
        // value was read this pass.
        if ((flags & 0x64L) != 0L)
            RadioGroupBindingAdapter.setCheckedButton(optionGroup, optionId);

        if ((flags & 0x61L) != 0L)
            confirmButton.setEnabled(enabled);

        if ((flags & 0x70L) != 0L)
            RadioGroupBindingAdapter.setCheckedButton(modeGroup, modeId);

        // Writing only when the text differs keeps the token watcher from looping back into the
        // view model.
        if ((flags & 0x68L) != 0L)
            AppUtils.setTextIfChanged(tokenEdit, tokenText);

        if ((flags & 0x62L) != 0L)
            RadioGroupBindingAdapter.setCheckedButton(choiceGroup, choiceId);
    }

    /**
     * True while any bit is still pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Called when a watched field changes; the localFieldId is the slot given to j_2.d in e(), and
     * only index 0 marks its bit dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        switch (localFieldId) {
            case 0: {
                StateFlow field = (StateFlow) obj;
                if (index == 0) {
                    synchronized (this) { dirtyFlags |= 0x1L; }
                    return true;
                }
                break;
            }
            case 1: {
                StateFlow field = (StateFlow) obj;
                if (index == 0) {
                    synchronized (this) { dirtyFlags |= 0x2L; }
                    return true;
                }
                break;
            }
            case 2: {
                StateFlow field = (StateFlow) obj;
                if (index == 0) {
                    synchronized (this) { dirtyFlags |= 0x4L; }
                    return true;
                }
                break;
            }
            case 3: {
                StateFlow field = (StateFlow) obj;
                if (index == 0) {
                    synchronized (this) { dirtyFlags |= 0x8L; }
                    return true;
                }
                break;
            }
            case 4: {
                StateFlow field = (StateFlow) obj;
                if (index == 0) {
                    synchronized (this) { dirtyFlags |= 0x10L; }
                    return true;
                }
                break;
            }
        }
        // Any other field or index is ignored and causes no rebind.
        return false;
    }

    /**
     * Every click starts the save coroutine in the view model's scope; nothing happens while no
     * view model is bound.
     */
    @Override
    public final void onSend(int viewId) {
        ConfigButtonEmuViewModel vm = settingsModel;
        if (vm != null) {
            CoroutineLauncher.launch(h0_2.i(vm), null, new ConfigSettingsSaver(vm, null), 3);
        }
    }

    /**
     * Ids 1 to 4 pass both checks and unchecks on with the button id; ids 5 to 8 react only to a
     * check, so unchecking a radio does not reset the flag or index.
     */
    @Override
    public final void onCheckedChanged(int itemId, CompoundButton radioButton, boolean checked) {
        ConfigButtonEmuViewModel vm = settingsModel;
        switch (itemId) {
            case 1:
                if (vm != null && radioButton != null) {
                    vm.onModeChecked(radioButton.getId(), checked);
                }
                break;
            case 2:
                if (vm != null && radioButton != null) {
                    vm.onModeChecked(radioButton.getId(), checked);
                }
                break;
            case 3:
                if (vm != null && radioButton != null) {
                    vm.onModeChecked(radioButton.getId(), checked);
                }
                break;
            case 4:
                if (vm != null && radioButton != null) {
                    vm.onModeChecked(radioButton.getId(), checked);
                }
                break;
            case 5:
                // Id 5 sets the flag to false and id 6 sets it true.
                if (vm != null && checked) {
                    vm.repeatEnabled.setValue(Boolean.FALSE);
                }
                break;
            case 6:
                if (vm != null && checked) {
                    vm.repeatEnabled.setValue(Boolean.TRUE);
                }
                break;
            case 7:
                // Id 7 selects index 0 and id 8 index 1.
                if (vm != null && checked) {
                    MutableStateFlow indexState = vm.sensitivityIndex;
                    indexState.setValue(0);
                }
                break;
            case 8:
                if (vm != null && checked) {
                    MutableStateFlow indexState = vm.sensitivityIndex;
                    indexState.setValue(1);
                }
                break;
        }
    }

    // ViewDataBinding's abstract members, missing from the first commit's copy: a full rebind, and no variables.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
