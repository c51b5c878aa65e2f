package app.binding;

/**
 * The name under which HttpRequestBinding and emu.FieldTextWatcher (type 5) know the request
 * form's base binding; its views are ConfigRequestBinding's.
 */
public abstract class SettingsBindingBase2 extends ConfigRequestBinding {

    public SettingsBindingBase2(android.view.View view, android.widget.ImageView closeIcon, androidx.appcompat.widget.AppCompatImageButton helpButton, com.google.android.material.checkbox.MaterialCheckBox agreeCheckBox, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView logoImage, android.widget.TextView titleText, com.google.android.material.radiobutton.MaterialRadioButton radioOption1, com.google.android.material.radiobutton.MaterialRadioButton radioOption2, com.google.android.material.radiobutton.MaterialRadioButton radioOption3, com.google.android.material.radiobutton.MaterialRadioButton radioOption4, com.google.android.material.radiobutton.MaterialRadioButton radioOption5, android.widget.RadioGroup optionGroup, android.widget.Button submitButton, com.google.android.material.textfield.TextInputEditText notesInput, com.google.android.material.textfield.TextInputLayout inputLayout) {
        super(view, closeIcon, helpButton, agreeCheckBox, rootLayout, logoImage, titleText, radioOption1, radioOption2, radioOption3, radioOption4, radioOption5, optionGroup, submitButton, notesInput, inputLayout);
    }
}
