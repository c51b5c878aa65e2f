package app.binding;

/**
 * Base holder for the login layout's views; the subclass fills it from the bound view array and
 * drives updates.
 */
public abstract class LoginBaseBinding extends androidx.databinding.ViewDataBinding {

    public LoginBaseBinding(android.view.View view, android.widget.ImageView iconImage, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView closeIcon, android.widget.TextView titleText, android.widget.Button submitButton, com.google.android.material.textfield.TextInputEditText emailInput, com.google.android.material.textfield.TextInputEditText passwordInput, com.google.android.material.textfield.TextInputLayout passwordLayout) {
        // The 5 is the number of observed state slots, matching the five property ids handled by
        // the subclass.
        super(null, view, 5);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
    }

    public final android.widget.ImageView iconImage;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final android.widget.ImageView closeIcon;

    public final android.widget.TextView titleText;

    public final android.widget.Button submitButton;

    public final com.google.android.material.textfield.TextInputEditText emailInput;

    public final com.google.android.material.textfield.TextInputEditText passwordInput;

    public final com.google.android.material.textfield.TextInputLayout passwordLayout;

    /**
     * May be null; every reader in the binding checks for null before use.
     */
    public tcp.ConfigViewModel viewModel;

    public static final int NO_VALUE = 0;
}
