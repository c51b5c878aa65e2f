package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import seltemex.ui.FormViewModel;

/**
 * Shared base for the form layout bindings: it holds the view references and leaves binding logic
 * and the view model slot to subclasses.
 */
public abstract class FormBinding extends ViewDataBinding {
    public FormViewModel viewModel;
    public static final int FORM_VARIANT_NONE = 0;
    public final ImageView imageView;
    public final MaterialButton submitButton;
    public final ConstraintLayout rootLayout;
    public final ImageView badgeView;
    public final TextView titleView;
    public final Button cancelButton;
    public final MaterialCheckBox rememberCheckBox;
    public final TextInputEditText nameInput;
    public final TextInputEditText valueInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout valueLayout;
    public final TextInputLayout extraLayout;

    public FormBinding(View root,
                                 ImageView imageView,
                                 MaterialButton submitButton,
                                 ConstraintLayout rootLayout,
                                 ImageView badgeView,
                                 TextView titleView,
                                 Button cancelButton,
                                 MaterialCheckBox rememberCheckBox,
                                 TextInputEditText nameInput,
                                 TextInputEditText valueInput,
                                 TextInputLayout nameLayout,
                                 TextInputLayout valueLayout,
                                 TextInputLayout extraLayout) {
        // 5 is the number of observable field slots subclasses may register.
        super(null, root, 5);

        this.imageView       = imageView;
        this.submitButton    = submitButton;
        this.rootLayout      = rootLayout;
        this.badgeView       = badgeView;
        this.titleView       = titleView;
        this.cancelButton    = cancelButton;
        this.rememberCheckBox= rememberCheckBox;
        this.nameInput       = nameInput;
        this.valueInput      = valueInput;
        this.nameLayout      = nameLayout;
        this.valueLayout     = valueLayout;
        this.extraLayout     = extraLayout;
    }
}
