package app.binding;

import G4.a0;
import androidx.databinding.d_2;
import app.connect.DorroVelState;
import app.util.AppUtils;

/**
 * Two-way callback copying the port or host text back into DorroVelState.
 */
public final class ConnectFieldCallback
  implements d_2
{

    public ConnectFieldCallback(ConnectFormBinding connectformbinding, int i)
    {
        index = i;
        owner = connectformbinding;
    }

    @Override
    public final void h()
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
                a0 state = btdeviceactionstate.port;
                if(state != null)
                    state.g(s);
            }
            return;
        }

        default:
        {
            String s1 = AppUtils.getTextString(owner.hostInput);
            DorroVelState btdeviceactionstate1 = owner.viewModel;
            if(btdeviceactionstate1 != null)
            {
                a0 state1 = btdeviceactionstate1.host;
                if(state1 != null)
                    state1.g(s1);
            }
            return;
        }
        }
    }

    public final int index;
    public final ConnectFormBinding owner;
}
