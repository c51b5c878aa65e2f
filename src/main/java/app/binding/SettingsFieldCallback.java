package app.binding;

import G4.a0;
import androidx.databinding.d_2;
import app.inputevent.ui.SettingsViewModel;
import app.util.AppUtils;

/**
 * Two-way callback copying one settings widget's value into SettingsViewModel; index picks the
 * widget and field.
 */
public final class SettingsFieldCallback
  implements d_2
{

    public SettingsFieldCallback(SettingsFormBinding settingsformbinding, int i)
    {
        index = i;
        owner = settingsformbinding;
    }

    @Override
    public final void h()
    {
        // Index mapping: 0 firstInput, 1 secondInput, 2 thirdInput, 3 autoConnectBox, 4 hostInput,
        // anything else portInput; a missing model or field drops the value.
        switch(index)
        {
        case 0:
        {
            String s = AppUtils.getTextString(owner.firstInput);
            SettingsViewModel settingsviewmodel = owner.viewModel;
            if(settingsviewmodel != null)
            {
                a0 state = settingsviewmodel.firstText;
                if(state != null)
                    state.g(s);
            }
            return;
        }

        case 1:
        {
            String s1 = AppUtils.getTextString(owner.secondInput);
            SettingsViewModel settingsviewmodel1 = owner.viewModel;
            if(settingsviewmodel1 != null)
            {
                a0 state1 = settingsviewmodel1.secondText;
                if(state1 != null)
                    state1.g(s1);
            }
            return;
        }

        case 2:
        {
            String s2 = AppUtils.getTextString(owner.thirdInput);
            SettingsViewModel settingsviewmodel2 = owner.viewModel;
            if(settingsviewmodel2 != null)
            {
                a0 state2 = settingsviewmodel2.thirdText;
                if(state2 != null)
                    state2.g(s2);
            }
            return;
        }

        case 3:
        {
            // The checkbox is written with h(null, ...) as a Boolean, while text fields use
            // g(...).
            boolean flag = owner.autoConnectBox.isChecked();
            SettingsViewModel settingsviewmodel3 = owner.viewModel;
            if(settingsviewmodel3 != null)
            {
                a0 state3 = settingsviewmodel3.autoConnect;
                if(state3 != null)
                    state3.h(null, Boolean.valueOf(flag));
            }
            return;
        }

        case 4:
        {
            String s3 = AppUtils.getTextString(owner.hostInput);
            SettingsViewModel settingsviewmodel4 = owner.viewModel;
            if(settingsviewmodel4 != null)
            {
                a0 state4 = settingsviewmodel4.hostText;
                if(state4 != null)
                    state4.g(s3);
            }
            return;
        }

        // Index 5 lands here, so any unknown index also writes portInput into portText.
        default:
        {
            String s4 = AppUtils.getTextString(owner.portInput);
            SettingsViewModel settingsviewmodel5 = owner.viewModel;
            if(settingsviewmodel5 != null)
            {
                a0 state5 = settingsviewmodel5.portText;
                if(state5 != null)
                    state5.g(s4);
            }
            return;
        }
        }
    }

    public final int index;
    public final SettingsFormBinding owner;
}
