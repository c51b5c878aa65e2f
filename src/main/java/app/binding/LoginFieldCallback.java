package app.binding;

import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.databinding.InverseBindingListener;
import seltemex.ui.FormViewModel;
import app.util.AppUtils;

/**
 * Two-way binding callback that copies one widget's current value back into the login form model;
 * index picks which widget and which model field.
 */
public final class LoginFieldCallback
  implements InverseBindingListener
{

    public LoginFieldCallback(LoginFormBinding loginformbinding, int i)
    {
        index = i;
        owner = loginformbinding;
    }

    @Override
    public final void onChange()
    {
        // Index mapping: 0 text input, 1 remember checkbox, 2 name input, anything else the value
        // input; a missing model or field drops the value.
        switch(index)
        {
        case 0:
        {
            String s = AppUtils.getTextString(owner.textInput);
            FormViewModel formviewmodel = owner.viewModel;
            if(formviewmodel != null)
            {
                MutableStateFlow state = formviewmodel.commandState;
                if(state != null)
                    state.setValue(s);
            }
            return;
        }

        case 1:
        {
            boolean flag = owner.rememberCheckBox.isChecked();
            FormViewModel formviewmodel1 = owner.viewModel;
            if(formviewmodel1 != null)
            {
                MutableStateFlow state1 = formviewmodel1.remoteEnabledState;
                if(state1 != null)
                    state1.setValue(Boolean.valueOf(flag));
            }
            return;
        }

        case 2:
        {
            String s1 = AppUtils.getTextString(owner.nameInput);
            FormViewModel formviewmodel2 = owner.viewModel;
            if(formviewmodel2 != null)
            {
                MutableStateFlow state2 = formviewmodel2.nameState;
                if(state2 != null)
                    state2.setValue(s1);
            }
            return;
        }

        // Index 3 lands here, so any unknown index also writes the value input into password.
        default:
        {
            String s2 = AppUtils.getTextString(owner.valueInput);
            FormViewModel formviewmodel3 = owner.viewModel;
            if(formviewmodel3 != null)
            {
                MutableStateFlow state3 = formviewmodel3.remoteAddressState;
                if(state3 != null)
                    state3.setValue(s2);
            }
            return;
        }
        }
    }

    public final int index;
    public final LoginFormBinding owner;
}
