package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.inputevent.ui.SettingsViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for the settings form holding its id-bearing views, including five radio buttons,
 * an auto-connect box and host and port inputs with their layouts.
 */
public abstract class SettingsBindingBase extends ViewDataBinding
{

    public SettingsBindingBase(View view, ImageView imageview, MaterialButton materialbutton, AppCompatImageButton appcompatimagebutton, AppCompatImageButton appcompatimagebutton1, 
            ConstraintLayout constraintlayout, ImageView imageview1, TextView textview, TextView textview1, MaterialRadioButton materialradiobutton, MaterialRadioButton materialradiobutton1, 
            MaterialRadioButton materialradiobutton2, MaterialRadioButton materialradiobutton3, MaterialRadioButton materialradiobutton4, RadioGroup radiogroup, Button button, 
            MaterialCheckBox materialcheckbox, TextInputEditText textinputedittext, TextInputEditText textinputedittext1, TextInputLayout textinputlayout, TextInputLayout textinputlayout1)
    {
        // 8 is passed to the g_2 constructor; it must match the number of observed fields a
        // subclass handles in i.
        super(null, view, 8);
        logoView = imageview;
        saveButton = materialbutton;
        backButton = appcompatimagebutton;
        closeButton = appcompatimagebutton1;
        rootLayout = constraintlayout;
        iconView = imageview1;
        titleView = textview;
        subtitleView = textview1;
        // The radio buttons are kept in the order given, radioOne to radioFive, so a subclass must
        // pass them in that order.
        radioOne = materialradiobutton;
        radioTwo = materialradiobutton1;
        radioThree = materialradiobutton2;
        radioFour = materialradiobutton3;
        radioFive = materialradiobutton4;
        radioGroup = radiogroup;
        resetButton = button;
        autoConnectBox = materialcheckbox;
        hostInput = textinputedittext;
        portInput = textinputedittext1;
        hostLayout = textinputlayout;
        portLayout = textinputlayout1;
    }

    static 
    {
        ROOT_TAG_INDEX = 0;
    }

    public final ImageView logoView;
    public final MaterialButton saveButton;
    public final AppCompatImageButton backButton;
    public final AppCompatImageButton closeButton;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final MaterialRadioButton radioOne;
    public final MaterialRadioButton radioTwo;
    public final MaterialRadioButton radioThree;
    public final MaterialRadioButton radioFour;
    public final MaterialRadioButton radioFive;
    public final RadioGroup radioGroup;
    public final Button resetButton;
    public final MaterialCheckBox autoConnectBox;
    public final TextInputEditText hostInput;
    public final TextInputEditText portInput;
    public final TextInputLayout hostLayout;
    public final TextInputLayout portLayout;
    public SettingsViewModel viewModel;
    /**
     * Always 0; set in the static block.
     */
    public static final int ROOT_TAG_INDEX;
}
