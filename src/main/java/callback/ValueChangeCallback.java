package callback;

import androidx.databinding.InverseBindingListener;

import app.binding.ActionSettingsBinding;
import app.util.AppUtils;
import emu.ConfigButtonEmuViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Two-way callback of the action settings binding (data binding's generated InverseBindingListener):
 * copies the key code field's text back into the view model's keyCodeText; a missing model or
 * field drops the text.
 */
public final class ValueChangeCallback implements InverseBindingListener {
    public final ActionSettingsBinding owner;

    public ValueChangeCallback(ActionSettingsBinding owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        String text = AppUtils.getTextString(owner.tokenEdit);
        ConfigButtonEmuViewModel vm = owner.settingsModel;
        if (vm != null) {
            MutableStateFlow state = vm.keyCodeText;
            if (state != null)
                state.setValue(text);
        }
    }
}
