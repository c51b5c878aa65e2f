package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import dorrovel.DorroVelState;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for the connect form holding the views that carry ids; subclasses own the
 * dirty-flag logic.
 */
public abstract class ConnectBindingBase extends ViewDataBinding
{

    public ConnectBindingBase(View view, ImageView imageview, MaterialButton materialbutton, ConstraintLayout constraintlayout, ImageView imageview1, 
            TextView textview, MaterialRadioButton materialradiobutton, MaterialRadioButton materialradiobutton1, RadioGroup radiogroup, Button button, 
            TextInputEditText textinputedittext, TextInputLayout textinputlayout)
    {
        // 4 is passed to the g_2 constructor, matching the four observed fields handled in
        // ConnectFormBinding.i.
        super(null, view, 4);
        logoView = imageview;
        connectButton = materialbutton;
        statusLayout = constraintlayout;
        iconView = imageview1;
        titleView = textview;
        radioOn = materialradiobutton;
        radioOff = materialradiobutton1;
        radioGroup = radiogroup;
        saveButton = button;
        hostInput = textinputedittext;
        hostLayout = textinputlayout;
    }

    static 
    {
        ROOT_TAG_INDEX = 0;
    }

    public final ImageView logoView;
    public final MaterialButton connectButton;
    public final ConstraintLayout statusLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final MaterialRadioButton radioOn;
    public final MaterialRadioButton radioOff;
    public final RadioGroup radioGroup;
    public final Button saveButton;
    public final TextInputEditText hostInput;
    public final TextInputLayout hostLayout;
    public DorroVelState viewModel;
    /**
     * Always 0; set in the static block.
     */
    public static final int ROOT_TAG_INDEX;
}
