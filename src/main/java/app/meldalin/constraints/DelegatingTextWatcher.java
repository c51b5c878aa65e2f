/*
 * One TextWatcher class serves several screens. The constructor's kind selects a branch, and
 * target is cast to that branch's type, so a kind paired with the wrong target fails with
 * ClassCastException on the first edit. afterTextChanged handles search filtering for the picker
 * and icon screens, parsing for GamepadOptions, and required-field errors. onTextChanged handles
 * the logcat search query, data-binding change notification and a key-code name preview.
 * beforeTextChanged does nothing for any kind.
 */
package app.meldalin.constraints;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import app.actions5.ActivityPickerDialogFragment;
import app.actions5.AppPickerFragment;
import app.background.GamepadOptions;
import app.binding.SettingsBindingBase;
import app.inputevent.ui.KeycodeDialogFragment;
import kotlin.text.StringsKt;
import app.text.StringUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.icons.IconsFragment;
import util.arrays.Checks;
import kotlinx.coroutines.flow.MutableStateFlow;
import bindings.PickerBinding;

/**
 * Text watcher shared by several screens; {@code kind} selects which target it serves.
 */
public final class DelegatingTextWatcher implements TextWatcher {
    /**
     * The same kind value drives both afterTextChanged and onTextChanged, so one instance acts in
     * at most one of them for most kinds.
     */
    public final int kind;
    /**
     * Its runtime type must match what kind expects: a fragment, GamepadOptions, TextInputLayout,
     * InverseBindingListener, LogcatFragment or SettingsBindingBase.
     */
    public final Object target;

    public DelegatingTextWatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void emptyEditableHandler1(Editable editable) {
    }

    private final void emptyEditableHandler2(Editable editable) {
    }

    private final void emptyEditableHandler3(Editable editable) {
    }

    private final void emptyEditableHandler4(Editable editable) {
    }

    private final void emptyTextHandler1(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler10(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler11(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler12(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler13(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler14(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler15(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler16(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler17(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler18(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler2(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler3(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler4(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler5(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler6(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler7(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler8(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void emptyTextHandler9(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String obj;
        switch (this.kind) {
            case 0:
                ((AppPickerDialogFragment) this.target).adapter.store.getFilter().filter(String.valueOf(editable));
                return;
            case 1:
                return;
            case 2:
                IconsFragment iconsFragment = (IconsFragment) this.target;
                // Kinds 2, 8 and 9 read the text from the screen's own search field instead of
                // editable. A null binding means the view is gone, and Checks.throwUninitialized
                // is called with "binding".
                ErrorStateBinding errorStateBinding = iconsFragment.binding;
                if (errorStateBinding != null) {
                    iconsFragment.filterIcons(String.valueOf(((TextInputEditText) errorStateBinding.searchInput).getText()));
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            case 3:
                GamepadOptions gamepadOptions = (GamepadOptions) this.target;
                // textMode decides whether the raw string or a parsed integer is stored on the
                // options object.
                if (gamepadOptions.textMode) {
                    gamepadOptions.textValue = String.valueOf(editable);
                    return;
                } else {
                    // Text that does not parse to an int stores 0. For example, "42" stores 42,
                    // while "", "12a" and "3000000000" (beyond int range) all store 0.
                    Integer X = StringsKt.toIntOrNull(String.valueOf(editable));
                    gamepadOptions.numberValue = X != null ? X.intValue() : 0;
                    return;
                }
            case 4:
                return;
            case 5:
                // Kind 5: null or blank text, such as "   ", shows the required-field error. Any
                // other text clears the error, because setError receives null.
                if (editable != null && !StringUtils.isBlank(editable)) {
                    obj = null;
                } else {
                    obj = ((TextInputLayout) this.target).getContext().getString(R.string.error_required_field);
                }
                ((TextInputLayout) this.target).setError(obj);
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                KeycodeDialogFragment inputEventPicker = (KeycodeDialogFragment) this.target;
                ErrorStateBinding errorStateBinding2 = inputEventPicker.binding;
                if (errorStateBinding2 != null) {
                    inputEventPicker.applyFilter(String.valueOf(((TextInputEditText) errorStateBinding2.searchInput).getText()));
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            case 9:
                ActivityPickerDialogFragment activityPickerDialogFragment = (ActivityPickerDialogFragment) this.target;
                ErrorStateBinding errorStateBinding3 = activityPickerDialogFragment.binding;
                if (errorStateBinding3 != null) {
                    activityPickerDialogFragment.filterActivities(String.valueOf(((TextInputEditText) errorStateBinding3.searchInput).getText()));
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            default:
                // Every kind not matched above, including 10 and negative values, is treated as an
                // AppPickerFragment, whose plain EditText text is read through toString.
                AppPickerFragment appPickerFragment = (AppPickerFragment) this.target;
                PickerBinding pickerBinding = appPickerFragment.binding;
                if (pickerBinding != null) {
                    appPickerFragment.filterItems(((EditText) pickerBinding.searchEdit).getText().toString());
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
            case 3:
            case 8:
            default:
                return;
            case 1:
                // Kind 1 pushes every change into the view model's searchQuery flow. A null
                // sequence becomes "", so collectors never receive null.
                LogcatTriggerViewModel viewModel = ((LogcatFragment) this.target).getViewModel();
                String text;
                if (charSequence == null || (text = charSequence.toString()) == null) {
                    text = "";
                }
                MutableStateFlow filterText = viewModel.searchQuery;
                filterText.setValue(text);
                return;
            case 4:
                // Kind 4 notifies an InverseBindingListener so two-way data binding reads the new
                // value back; a null target is skipped.
                androidx.databinding.InverseBindingListener listener = (androidx.databinding.InverseBindingListener) this.target;
                if (listener != null) {
                    listener.onChange();
                }
                return;
            case 2:
                return;
            case 5:
                return;
            case 7:
                SettingsBindingBase settingsBindingBase = (SettingsBindingBase) this.target;
                // Kind 7 parses portInput as a key code and shows its name. keyCodeToString
                // returns the bare number for codes it does not know, so a result equal to the
                // number's own text means the code is unknown. For example, "19" shows
                // KEYCODE_DPAD_UP, "99999" shows "Unknown", and "abc" fails to parse and also
                // shows "Unknown".
                Integer X = StringsKt.toIntOrNull(String.valueOf(settingsBindingBase.portInput.getText()));
                if (X != null) {
                    String keyCodeToString = KeyEvent.keyCodeToString(X.intValue());
                    if (!Checks.areEqual(keyCodeToString, X.toString())) {
                        settingsBindingBase.subtitleView.setText(keyCodeToString);
                        return;
                    } else {
                        settingsBindingBase.subtitleView.setText("Unknown");
                        return;
                    }
                }
                TextView textView = settingsBindingBase.subtitleView;
                textView.setText("Unknown");
                return;
        }
    }
}
