package app.binding;

import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.databinding.InverseBindingListener;
import dorrovel.DorroVelState;
import app.util.AppUtils;

/**
 * Two-way callback copying the port or host text back into DorroVelState.
 */
public final class ConnectFieldCallback
  implements InverseBindingListener
{

    public ConnectFieldCallback(ConnectFormBinding connectformbinding, int i)
    {
        index = i;
        owner = connectformbinding;
    }

    @Override
    public final void onChange()
    {
        // Index 0 writes portInput to port; any other index writes hostInput to host. A missing
        // model or field drops the text.
        switch(index)
        {
        case 0:
        {
            String s = AppUtils.getTextString(owner.portInput);
            DorroVelState btdeviceactionstate = owner.viewModel;
            if(btdeviceactionstate != null)
            {
                MutableStateFlow state = btdeviceactionstate.port;
                if(state != null)
                    state.setValue(s);
            }
            return;
        }

        default:
        {
            String s1 = AppUtils.getTextString(owner.hostInput);
            DorroVelState btdeviceactionstate1 = owner.viewModel;
            if(btdeviceactionstate1 != null)
            {
                MutableStateFlow state1 = btdeviceactionstate1.host;
                if(state1 != null)
                    state1.setValue(s1);
            }
            return;
        }
        }
    }

    public final int index;
    public final ConnectFormBinding owner;
}
