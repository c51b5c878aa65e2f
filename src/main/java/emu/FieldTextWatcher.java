/*
 * Single TextWatcher shared by several configuration screens, with watcherType choosing what a
 * text change does. Only onTextChanged does any work. Type 0 turns the button-emulation token
 * field into a key-code label, and type 3 shows or clears a required-field error. The remaining
 * types pass the text and an input layout from a binding to the fragment's validateText. What
 * target and owner hold depends on the type, so each branch casts them differently.
 */
package emu;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.leanback.widget.SearchBar;
import androidx.lifecycle.h0_2;

import app.binding.ConnectBindingBase;
import app.binding.CursorScreenBindingBase;
import app.binding.FormBinding2;
import app.binding.LoginBaseBinding;
import app.binding.RegistrationBaseBinding;
import app.binding.RequestBindingBase;
import app.binding.SettingsBaseBinding;
import app.binding.SettingsBindingBase;
import app.binding.SettingsBindingBase2;

import kotlin.text.StringsKt;

import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;
import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;
import dev.talbera.meldalin.features.requests.ConfigRequestFragment;
import dev.talbera.meldalin.features.shortcuts.ConfigShortcutFragment;
import dev.talbera.meldalin.features.tapscreen.ConfigTapScreenFragment;
import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import app.coroutines.CoroutineLauncher;

public final class FieldTextWatcher implements TextWatcher {
    /**
     * Selects the branch in onTextChanged; 0 and 2 to 8 have their own cases, and every other
     * value, including 1, takes the default branch.
     */
    public final int watcherType;
    /**
     * A binding for types 0 and 3 and a fragment for all other types; owner holds the opposite
     * kind.
     */
    public final Object target;
    public final Object owner;

    public FieldTextWatcher(int i, Object target, Object owner) {
        this.watcherType = i;
        this.target = target;
        this.owner = owner;
    }


    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.watcherType) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.watcherType) {
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.watcherType) {
            case 0:
                SettingsBaseBinding binding = (SettingsBaseBinding) this.target;
                // Type 0 reads binding.tokenEdit itself rather than charSequence. Example: "42"
                // parses to 42 and launches KeyCodeLabelUpdater, while "", "4a" or a number beyond
                // int range such as "3000000000" give null and the label becomes "Unknown".
                Integer fromString = StringsKt.toIntOrNull(String.valueOf(binding.tokenEdit.getText()));
                if (fromString != null) {
                    // The lookup is handed to KeyCodeLabelUpdater with the parsed number and the
                    // binding, whereas the fallback below sets the label synchronously.
                    CoroutineLauncher.launch(h0_2.g(((ConfigButtonEmuFragment) this.owner).getViewLifecycleOwner()), null, new KeyCodeLabelUpdater(fromString, binding, null), 3);
                    break;
                } else {
                    binding.labelText.setText("Unknown");
                    break;
                }
            case 2:
                // Cases 2 and 4 to 8 and the default differ only in the binding class and which
                // layout field is passed to validateText.
                TextInputLayout deviceLayout = ((ConnectBindingBase) this.owner).hostLayout;
                ((ConfigDorroVelFragment) this.target).validateText(charSequence, deviceLayout);
                break;
            case 3:
                SettingsBindingBase inputEventBinding = (SettingsBindingBase) this.target;
                // Null or empty text sets the error from the fragment's string resource and
                // enables it; any non-empty text, even spaces, clears it.
                if (charSequence != null && charSequence.length() != 0) {
                    inputEventBinding.hostLayout.setError("");
                    inputEventBinding.hostLayout.setErrorEnabled(false);
                    break;
                } else {
                    inputEventBinding.hostLayout.setError(((ConfigInputEventFragment) this.owner).getString(2132084301));
                    inputEventBinding.hostLayout.setErrorEnabled(true);
                    break;
                }
            case 4:
                TextInputLayout intentLayout = ((FormBinding2) this.owner).inputLayout;
                ((ConfigIntentFragment) this.target).validateText(charSequence, intentLayout);
                break;
            case 5:
                TextInputLayout requestLayout = ((SettingsBindingBase2) this.owner).inputLayout;
                ((ConfigRequestFragment) this.target).validateText(charSequence, requestLayout);
                break;
            case 6:
                TextInputLayout shortcutLayout = ((RequestBindingBase) this.owner).inputLayout;
                ((ConfigShortcutFragment) this.target).validateText(charSequence, shortcutLayout);
                break;
            case 7:
                TextInputLayout tapLayout = ((CursorScreenBindingBase) this.owner).inputLayout;
                ((ConfigTapScreenFragment) this.target).validateText(charSequence, tapLayout);
                break;
            case 8:
                TextInputLayout tcpLayout = ((LoginBaseBinding) this.owner).passwordLayout;
                ((ConfigTcpFragment) this.target).validateText(charSequence, tcpLayout);
                break;
            default:
                TextInputLayout widgetLayout = ((RegistrationBaseBinding) this.owner).confirmLayout;
                ((ConfigWebWidgetFragment) this.target).validateText(charSequence, widgetLayout);
                break;
        }
    }
}
