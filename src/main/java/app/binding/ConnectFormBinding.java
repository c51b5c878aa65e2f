package app.binding;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.callback.CheckedChangeHandler;
import app.callback.CheckedListener;
import app.callback.ClickListener;
import app.callback.ItemClickHandler;
import dorrovel.DorroVelState;
import app.connect.ConnectCoroutine;
import app.model.ConnectionType;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import app.util.AppUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.h0_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the connect form; the dirty bits select which model fields are re-read and which
 * views refresh.
 */
public final class ConnectFormBinding extends ConnectBindingBase
    implements CheckedChangeHandler, ItemClickHandler
{

    public ConnectFormBinding(View view)
    {
        // 15 view slots; idToIndex places views with ids into slots 7 to 14.
        this(view, ViewDataBinding.mapBindings(null, view, 15, null, idToIndex));
    }

    private ConnectFormBinding(View view, Object[] obj)
    {
        // Slot 5 is kept here as portInput rather than in the base class.
        super(view, (ImageView)obj[8], (MaterialButton)obj[14], (ConstraintLayout)obj[0], (ImageView)obj[10], (TextView)obj[11], (MaterialRadioButton)obj[3], (MaterialRadioButton)obj[4], (RadioGroup)obj[2], (Button)obj[6], (TextInputEditText)obj[1], (TextInputLayout)obj[12]);
        statusLayout.setTag(null);
        portInput = (TextInputEditText)obj[5];
        portInput.setTag(null);
        radioOn.setTag(null);
        radioOff.setTag(null);
        radioGroup.setTag(null);
        saveButton.setTag(null);
        hostInput.setTag(null);
        setRootTag(view);
        downl = new ClickListener(this, 3);
        onl = new CheckedListener(this, 1);
        offl = new CheckedListener(this, 2);
        // 32L requests the first full binding pass
        synchronized (this)
        {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int j)
    {
        // Bit per observed field: 0 selectedRadio 1L, 1 saveEnabled 2L, 2 port 4L, 3 host 8L; only
        // change id 0 marks a field dirty.
        switch(i)
        {
        case 0:
            obj = (StateFlow)obj;
            if(j == 0)
            {
                synchronized (this)
                {
                    dirtyFlags = dirtyFlags | 1L;
                    return true;
                }
            }
            break;

        case 1:
            obj = (StateFlow)obj;
            if(j == 0)
            {
                synchronized (this)
                {
                    dirtyFlags = dirtyFlags | 2L;
                    return true;
                }
            }
            break;

        case 2:
            obj = (StateFlow)obj;
            if(j == 0)
            {
                synchronized (this)
                {
                    dirtyFlags = dirtyFlags | 4L;
                    return true;
                }
            }
            break;

        case 3:
            obj = (StateFlow)obj;
            if(j == 0)
            {
                synchronized (this)
                {
                    dirtyFlags = dirtyFlags | 8L;
                    return true;
                }
            }
            break;
        }
        return false;
    }

    @Override
    public final void executeBindings()
    {
        long l;
        synchronized (this)
        {
            // Copied and cleared under the lock so a change during the pass is kept for the next
            // one.
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        DorroVelState btdeviceactionstate = viewModel;
        int checkedId;
        boolean saveEnabled;
        String port;
        String host;
        // 63L covers the four field bits, 16L and the first-pass bit 32L; otherwise defaults stay
        // and only bit-guarded views below are touched.
        if((63L & l) != 0L)
        {
            // 49L = 32 + 16 + 1: first pass, the 16L bit or a selectedRadio change.
            if((l & 49L) != 0L)
            {
                StateFlow state;
                if(btdeviceactionstate != null)
                    state = btdeviceactionstate.selectedRadio;
                else
                    state = null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
                // A null state or null value gives checkedId 0.
                checkedId = ViewDataBinding.safeUnbox(state != null ? (Integer)state.getValue() : null);
            } else
            {
                checkedId = 0;
            }
            if((l & 50L) != 0L)
            {
                StateFlow state1;
                if(btdeviceactionstate != null)
                    state1 = btdeviceactionstate.saveEnabled;
                else
                    state1 = null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, state1);
                saveEnabled = ViewDataBinding.safeUnbox(state1 != null ? (Boolean)state1.getValue() : null);
            } else
            {
                saveEnabled = false;
            }
            if((l & 52L) != 0L)
            {
                MutableStateFlow state2;
                if(btdeviceactionstate != null)
                    state2 = btdeviceactionstate.port;
                else
                    state2 = null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, state2);
                if(state2 != null)
                    port = (String)state2.getValue();
                else
                    port = null;
            } else
            {
                port = null;
            }
            if((l & 56L) != 0L)
            {
                MutableStateFlow state3;
                if(btdeviceactionstate != null)
                    state3 = btdeviceactionstate.host;
                else
                    state3 = null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, state3);
                if(state3 != null)
                    host = (String)state3.getValue();
                else
                    host = null;
            } else
            {
                host = null;
            }
        } else
        {
            checkedId = 0;
            saveEnabled = false;
            port = null;
            host = null;
        }
        if((l & 52L) != 0L)
            AppUtils.setTextIfChanged(portInput, port);
        // Listeners are attached only on the first pass; the port text is set before its watcher
        // is bound.
        if((l & 32L) != 0L)
        {
            AppUtils.bindTextWatcher(portInput, portCallback);
            radioOn.setOnCheckedChangeListener(onl);
            radioOff.setOnCheckedChangeListener(offl);
            saveButton.setOnClickListener(downl);
            AppUtils.bindTextWatcher(hostInput, statusCallback);
        }
        if((l & 49L) != 0L)
            RadioGroupBindingAdapter.setCheckedButton(radioGroup, checkedId);
        if((l & 50L) != 0L)
            saveButton.setEnabled(saveEnabled);
        if((l & 56L) != 0L)
            AppUtils.setTextIfChanged(hostInput, host);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if(dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public final void onCheckedChanged(int i, CompoundButton compoundbutton, boolean flag)
    {
        // Only the button turning checked acts, so the unchecking of the other radio does not
        // overwrite the action; the field is used without a null check.
        switch(i)
        {
        case 1:
            DorroVelState btdeviceactionstate = viewModel;
            if(btdeviceactionstate != null && flag)
            {
                ConnectionType connectiontype = ConnectionType.CONNECT;
                MutableStateFlow state = btdeviceactionstate.connectionAction;
                state.setValue(connectiontype);
            }
            break;

        case 2:
            DorroVelState btdeviceactionstate1 = viewModel;
            if(btdeviceactionstate1 != null && flag)
            {
                ConnectionType connectiontype1 = ConnectionType.DISCONNECT;
                MutableStateFlow state1 = btdeviceactionstate1.connectionAction;
                state1.setValue(connectiontype1);
            }
            break;
        }
    }

    @Override
    public final void onClick(int i)
    {
        // Every click id launches ConnectCoroutine in the model's scope.
        DorroVelState btdeviceactionstate = viewModel;
        if(btdeviceactionstate != null)
            D4.z_2.v(h0_2.i(btdeviceactionstate), null, new ConnectCoroutine(btdeviceactionstate, null), 3);
    }

    public static final SparseIntArray idToIndex = new SparseIntArray();
    public final ConnectFieldCallback portCallback = new ConnectFieldCallback(this, 0);
    public final ConnectFieldCallback statusCallback = new ConnectFieldCallback(this, 1);
    /**
     * -1L marks every bit dirty until the constructor sets it to 32L.
     */
    public long dirtyFlags = -1L;
    public final TextInputEditText portInput;
    public final ClickListener downl;
    public final CheckedListener onl;
    public final CheckedListener offl;

    static 
    {
        idToIndex.put(2131428484, 7);
        idToIndex.put(2131427516, 8);
        idToIndex.put(2131428521, 9);
        idToIndex.put(2131427938, 10);
        idToIndex.put(2131427941, 11);
        idToIndex.put(2131428703, 12);
        idToIndex.put(2131428698, 13);
        idToIndex.put(2131427569, 14);
    }

    // ViewDataBinding's abstract members, missing from the first commit's copy: a full rebind, and no variables.
    @Override
    public void invalidateAll() {
        synchronized (this)
        {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
