package app.binding;

/**
 * Base holder for the HTTP request form's views (layout config_request, ConfigRequestFragment);
 * the subclass (HttpRequestBinding, through SettingsBindingBase2) supplies them in constructor
 * order from the bindings array and drives updates.
 */
public abstract class ConfigRequestBinding extends androidx.databinding.ViewDataBinding {

    public ConfigRequestBinding(android.view.View view, android.widget.ImageView closeIcon, androidx.appcompat.widget.AppCompatImageButton helpButton, com.google.android.material.checkbox.MaterialCheckBox agreeCheckBox, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView logoImage, android.widget.TextView titleText, com.google.android.material.radiobutton.MaterialRadioButton radioOption1, com.google.android.material.radiobutton.MaterialRadioButton radioOption2, com.google.android.material.radiobutton.MaterialRadioButton radioOption3, com.google.android.material.radiobutton.MaterialRadioButton radioOption4, com.google.android.material.radiobutton.MaterialRadioButton radioOption5, android.widget.RadioGroup optionGroup, android.widget.Button submitButton, com.google.android.material.textfield.TextInputEditText notesInput, com.google.android.material.textfield.TextInputLayout inputLayout) {
        // The 7 is the number of observed state slots handled by HttpRequestBinding.onFieldChange.
        super(null, view, 7);
        this.closeIcon = closeIcon;
        this.helpButton = helpButton;
        this.agreeCheckBox = agreeCheckBox;
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.radioOption1 = radioOption1;
        this.radioOption2 = radioOption2;
        this.radioOption3 = radioOption3;
        this.radioOption4 = radioOption4;
        this.radioOption5 = radioOption5;
        this.optionGroup = optionGroup;
        this.submitButton = submitButton;
        this.notesInput = notesInput;
        this.inputLayout = inputLayout;
    }

    public final android.widget.ImageView closeIcon;

    public final androidx.appcompat.widget.AppCompatImageButton helpButton;

    public final com.google.android.material.checkbox.MaterialCheckBox agreeCheckBox;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final android.widget.ImageView logoImage;

    public final android.widget.TextView titleText;

    public final com.google.android.material.radiobutton.MaterialRadioButton radioOption1;

    public final com.google.android.material.radiobutton.MaterialRadioButton radioOption2;

    public final com.google.android.material.radiobutton.MaterialRadioButton radioOption3;

    public final com.google.android.material.radiobutton.MaterialRadioButton radioOption4;

    public final com.google.android.material.radiobutton.MaterialRadioButton radioOption5;

    public final android.widget.RadioGroup optionGroup;

    public final android.widget.Button submitButton;

    public final com.google.android.material.textfield.TextInputEditText notesInput;

    /** The URL field's layout: ConfigRequestFragment.validateText shows its error here. */
    public final com.google.android.material.textfield.TextInputLayout inputLayout;

    /**
     * May be null; every reader in the binding checks for null before use.
     */
    public features.requests.config.RequestViewModel viewModel;

    public static final int NO_VALUE = 0;
}
