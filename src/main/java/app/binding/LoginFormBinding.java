package app.binding;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.callback.CheckedChangeHandler;
import app.callback.CheckedListener;
import app.callback.ClickListener;
import app.callback.ItemClickHandler;
import app.surface.DrawableUtils;
import seltemex.ui.RunCommandCoroutine;
import seltemex.ui.FormViewModel;
import app.login.SubmitLoginCoroutine;
import app.util.AppUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.h0_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Generated-style binding for the login form: dirty bits drive which model fields are re-read and
 * which views are updated in e().
 */
public final class LoginFormBinding extends FormBinding
    implements ItemClickHandler, CheckedChangeHandler
{

    public LoginFormBinding(View view)
    {
        // 16 is the number of view slots collected from the layout; idToIndex places views that
        // carry ids into slots 8 to 15.
        this(view, ViewDataBinding.mapBindings(null, view, 16, null, idToIndex));
    }

    private LoginFormBinding(View view, Object[] objects)
    {
        // Slot numbers must match the layout scan; slot 5 is kept here as textInput rather than in
        // the base class.
        super(view, (ImageView)objects[9], (MaterialButton)objects[6], (ConstraintLayout)objects[0], (ImageView)objects[11], (TextView)objects[12], (Button)objects[7], (MaterialCheckBox)objects[3], (TextInputEditText)objects[2], (TextInputEditText)objects[1], (TextInputLayout)objects[14], (TextInputLayout)objects[4], (TextInputLayout)objects[13]);
        submitButton.setTag(null);
        rootLayout.setTag(null);
        textInput = (TextInputEditText)objects[5];
        textInput.setTag(null);
        cancelButton.setTag(null);
        rememberCheckBox.setTag(null);
        nameInput.setTag(null);
        valueInput.setTag(null);
        valueLayout.setTag(null);
        // Views must be tagged with this binding before listeners are built and the first pass is
        // requested.
        setRootTag(view);
        rememberCheckedListener = new CheckedListener(this, 1);
        cancelClickListener = new ClickListener(this, 3);
        submitClickListener = new ClickListener(this, 2);
        // 64L requests the first full binding pass
        synchronized (this)
        {
            dirtyFlags = 64L;
        }
        // Schedules the first e() pass so listeners are attached and all fields read.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int j)
    {
        // Bit per observed field: 0 rememberChecked 1L, 1 username 2L, 2 enabled 4L, 3 password
        // 8L, 4 text 16L; only change id 0 marks it dirty.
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

        case 4:
            obj = (StateFlow)obj;
            if(j == 0)
            {
                synchronized (this)
                {
                    dirtyFlags = dirtyFlags | 16L;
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
            // Flags are copied and cleared under the lock so changes arriving during the pass set
            // fresh bits for the next one.
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        FormViewModel formviewmodel = viewModel;
        boolean rememberChecked;
        String password;
        String text;
        String username;
        boolean enabled;
        // 127L covers the five field bits, 64L (first pass) and 32L; when none is set every value
        // keeps its default and no view is touched below.
        if((127L & l) != 0L)
        {
            // 97L = 64 + 32 + 1: the first pass, the 32L bit or a rememberChecked change re-reads
            // that field.
            if((l & 97L) != 0L)
            {
                MutableStateFlow state;
                if(formviewmodel != null)
                    state = formviewmodel.remoteEnabledState;
                else
                    state = null;
                // Re-registers the observer for slot 0 so a replaced model or field is followed; a
                // null state leaves nothing to observe.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
                // A null state or null value becomes false.
                rememberChecked = ViewDataBinding.safeUnbox(state != null ? (Boolean)state.getValue() : null);
            } else
            {
                rememberChecked = false;
            }
            if((l & 98L) != 0L)
            {
                MutableStateFlow state1;
                if(formviewmodel != null)
                    state1 = formviewmodel.nameState;
                else
                    state1 = null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, state1);
                if(state1 != null)
                    username = (String)state1.getValue();
                else
                    username = null;
            } else
            {
                username = null;
            }
            if((l & 100L) != 0L)
            {
                StateFlow state2;
                if(formviewmodel != null)
                    state2 = formviewmodel.combinedState;
                else
                    state2 = null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, state2);
                // enabled is read through the wrapped a0 held in the N_2's l field.
                enabled = ViewDataBinding.safeUnbox(state2 != null ? (Boolean)state2.getValue() : null);
            } else
            {
                enabled = false;
            }
            if((l & 104L) != 0L)
            {
                MutableStateFlow state3;
                if(formviewmodel != null)
                    state3 = formviewmodel.remoteAddressState;
                else
                    state3 = null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, state3);
                if(state3 != null)
                    password = (String)state3.getValue();
                else
                    password = null;
            } else
            {
                password = null;
            }
            if((l & 112L) != 0L)
            {
                MutableStateFlow state4;
                if(formviewmodel != null)
                    state4 = formviewmodel.commandState;
                else
                    state4 = null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, state4);
                if(state4 != null)
                    text = (String)state4.getValue();
                else
                    text = null;
            } else
            {
                text = null;
            }
        } else
        {
            username = null;
            enabled = false;
            text = null;
            rememberChecked = false;
            password = null;
        }
        // Listeners and text watchers are attached only on the first pass.
        if((l & 64L) != 0L)
        {
            submitButton.setOnClickListener(submitClickListener);
            AppUtils.bindTextWatcher(textInput, textInputCallback);
            cancelButton.setOnClickListener(cancelClickListener);
            DrawableUtils.bindCheckBox(rememberCheckBox, rememberCheckedListener, rememberCallback);
            AppUtils.bindTextWatcher(nameInput, nameInputCallback);
            AppUtils.bindTextWatcher(valueInput, valueInputCallback);
        }
        if((l & 112L) != 0L)
            AppUtils.setTextIfChanged(textInput, text);
        if((l & 100L) != 0L)
            cancelButton.setEnabled(enabled);
        if((l & 97L) != 0L)
        {
            // The value layout is enabled only while the remember box is checked, so both are
            // updated on the same bit.
            DrawableUtils.setChecked(rememberCheckBox, rememberChecked);
            valueLayout.setEnabled(rememberChecked);
        }
        if((l & 98L) != 0L)
            AppUtils.setTextIfChanged(nameInput, username);
        if((l & 104L) != 0L)
            AppUtils.setTextIfChanged(valueInput, password);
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
        // Writes the new checked state straight to the model; unlike LoginFieldCallback there is
        // no null check on the field.
        FormViewModel formviewmodel = viewModel;
        if(formviewmodel != null)
        {
            Boolean checked = flag;
            MutableStateFlow state = formviewmodel.remoteEnabledState;
            state.setValue(checked);
        }
    }

    @Override
    public final void onClick(int i)
    {
        // Listener 3 is the cancel button yet launches SubmitLoginCoroutine, and listener 2 on the
        // submit button launches ForgotPasswordCoroutine.
        switch(i)
        {
        case 3:
            FormViewModel formviewmodel = viewModel;
            if(formviewmodel != null)
                D4.z_2.v(h0_2.i(formviewmodel), null, new SubmitLoginCoroutine(formviewmodel, null), 3);
            break;

        case 2:
            FormViewModel formviewmodel1 = viewModel;
            if(formviewmodel1 != null)
                D4.z_2.v(h0_2.i(formviewmodel1), null, new RunCommandCoroutine(formviewmodel1, null), 3);
            break;
        }
    }

    public static final SparseIntArray idToIndex = new SparseIntArray();
    public final LoginFieldCallback textInputCallback = new LoginFieldCallback(this, 0);
    public final LoginFieldCallback rememberCallback = new LoginFieldCallback(this, 1);
    public final LoginFieldCallback nameInputCallback = new LoginFieldCallback(this, 2);
    public final LoginFieldCallback valueInputCallback = new LoginFieldCallback(this, 3);
    /**
     * -1L marks every bit dirty until the constructor sets it to 64L.
     */
    public long dirtyFlags = -1L;
    public final TextInputEditText textInput;
    public final CheckedListener rememberCheckedListener;
    public final ClickListener cancelClickListener;
    public final ClickListener submitClickListener;

    static 
    {
        idToIndex.put(2131428484, 8);
        idToIndex.put(2131427516, 9);
        idToIndex.put(2131428521, 10);
        idToIndex.put(2131427938, 11);
        idToIndex.put(2131427941, 12);
        idToIndex.put(2131428703, 13);
        idToIndex.put(2131428698, 14);
        idToIndex.put(2131428724, 15);
    }

    // ViewDataBinding's abstract members, missing from the first commit's copy: a full rebind, and no variables.
    @Override
    public void invalidateAll() {
        synchronized (this)
        {
            dirtyFlags |= 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
