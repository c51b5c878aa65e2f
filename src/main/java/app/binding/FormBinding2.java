package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of the intent form's data binding (the intent config screen): the views its fragment and
 * listeners read. inputLayout is the intent's own field, whose error the text watcher sets;
 * inputLayout1 to inputLayout9 are the manual intent fields, hidden with the radio group and the
 * buttons once a predefined action type is chosen. The generated subclass binds the expressions.
 */
public abstract class FormBinding2 extends ViewDataBinding {
    public final ImageView iconView;
    public final AppCompatImageButton backButton;
    public final AppCompatImageButton closeButton;
    public final TextView subtitleView;
    public final RadioGroup radioGroup;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialCheckBox firstCheckBox;
    public final Button actionButton;
    public final RecyclerView recyclerView;
    public final TextInputLayout inputLayout;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    public final TextInputLayout inputLayout6;
    public final TextInputLayout inputLayout7;
    public final TextInputLayout inputLayout9;
    /** The form's heading (its colour follows focus, FocusChangeHandler kind 14); set by the subclass. */
    public TextView titleView;
    /** The row of the back, icon and close buttons; set by the subclass. */
    public ViewGroup buttonRow;

    /** The number of observed local fields the subclass reserves is passed up as localFieldCount. */
    protected FormBinding2(Object bindingComponent, View root, int localFieldCount, ImageView iconView,
                           AppCompatImageButton backButton, AppCompatImageButton closeButton,
                           TextView subtitleView, RadioGroup radioGroup, MaterialButton firstButton,
                           MaterialButton secondButton, MaterialButton thirdButton,
                           MaterialCheckBox firstCheckBox, Button actionButton, RecyclerView recyclerView,
                           TextInputLayout inputLayout, TextInputLayout inputLayout1,
                           TextInputLayout inputLayout2, TextInputLayout inputLayout3,
                           TextInputLayout inputLayout4, TextInputLayout inputLayout6,
                           TextInputLayout inputLayout7, TextInputLayout inputLayout9) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.subtitleView = subtitleView;
        this.radioGroup = radioGroup;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstCheckBox = firstCheckBox;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.inputLayout = inputLayout;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.inputLayout6 = inputLayout6;
        this.inputLayout7 = inputLayout7;
        this.inputLayout9 = inputLayout9;
    }
}
