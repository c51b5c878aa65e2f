package app.binding;

/**
 * Base holder for the registration layout's views; the subclass supplies them in constructor order
 * from the bindings array.
 */
public abstract class RegistrationBaseBinding extends androidx.databinding.ViewDataBinding {

    public RegistrationBaseBinding(android.view.View view, android.widget.ImageView iconImage, com.google.android.material.button.MaterialButton primaryButton, com.google.android.material.button.MaterialButton secondaryButton, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.google.android.material.checkbox.MaterialCheckBox firstCheckBox, com.google.android.material.checkbox.MaterialCheckBox secondCheckBox, com.google.android.material.button.MaterialButton thirdButton, com.google.android.material.textfield.TextInputEditText nameInput, android.widget.TextView titleText, android.widget.ImageView logoImage, android.widget.TextView subtitleText, android.widget.LinearLayout actionsContainer, com.google.android.material.checkbox.MaterialCheckBox thirdCheckBox, android.widget.Button submitButton, com.google.android.material.button.MaterialButton cancelButton, com.google.android.material.button.MaterialButton resetButton, com.google.android.material.textfield.TextInputEditText emailInput, com.google.android.material.textfield.TextInputEditText passwordInput, com.google.android.material.textfield.TextInputLayout confirmLayout, com.google.android.material.checkbox.MaterialCheckBox fourthCheckBox, com.google.android.material.textfield.TextInputEditText confirmInput, android.widget.TextView footerText) {
        // The 5 is the number of observed state slots handled by the subclass.
        super(null, view, 5);
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.rootLayout = rootLayout;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdButton = thirdButton;
        this.nameInput = nameInput;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.actionsContainer = actionsContainer;
        this.thirdCheckBox = thirdCheckBox;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.confirmLayout = confirmLayout;
        this.fourthCheckBox = fourthCheckBox;
        this.confirmInput = confirmInput;
        this.footerText = footerText;
    }

    public final android.widget.ImageView iconImage;

    public final com.google.android.material.button.MaterialButton primaryButton;

    public final com.google.android.material.button.MaterialButton secondaryButton;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final com.google.android.material.checkbox.MaterialCheckBox firstCheckBox;

    public final com.google.android.material.checkbox.MaterialCheckBox secondCheckBox;

    public final com.google.android.material.button.MaterialButton thirdButton;

    public final com.google.android.material.textfield.TextInputEditText nameInput;

    public final android.widget.TextView titleText;

    public final android.widget.ImageView logoImage;

    public final android.widget.TextView subtitleText;

    public final android.widget.LinearLayout actionsContainer;

    public final com.google.android.material.checkbox.MaterialCheckBox thirdCheckBox;

    public final android.widget.Button submitButton;

    public final com.google.android.material.button.MaterialButton cancelButton;

    public final com.google.android.material.button.MaterialButton resetButton;

    public final com.google.android.material.textfield.TextInputEditText emailInput;

    public final com.google.android.material.textfield.TextInputEditText passwordInput;

    public final com.google.android.material.textfield.TextInputLayout confirmLayout;

    public final com.google.android.material.checkbox.MaterialCheckBox fourthCheckBox;

    public final com.google.android.material.textfield.TextInputEditText confirmInput;

    public final android.widget.TextView footerText;

    /**
     * May be null; every reader in the binding checks for null before use.
     */
    public app.ui.settings.WebWidgetViewModel viewModel;

    public static final int NO_VALUE = 0;
}
