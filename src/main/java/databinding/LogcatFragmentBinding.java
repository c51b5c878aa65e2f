package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import dev.talbera.meldalin.R;

/**
 * View binding of R.layout.constraints_fragment, a constraint screen: two text fields, a slider with its value, five placement options in a radio grid, an input
 * row, left/right/action buttons and a progress bar.
 * <p>
 * The constraint editor's binding (app.databinding.PickerBinding) is read under these names too
 * (topInput, bottomInput, slider, valueText, radioGroup, option*), so it extends this class and
 * passes its views up; the views its layout lacks are null there. The logcat page (LogcatFragment)
 * has its own binding, app.databinding.LogcatFragmentBinding, which carries the logcat views
 * (inputLayout, inputEdit, buttonBar, left/right/action buttons, progressBar) under the same names.
 */
public class LogcatFragmentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextInputEditText topInput;

    @NonNull
    public final TextInputEditText bottomInput;

    @NonNull
    public final Slider slider;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View radioGroup;

    @NonNull
    public final MaterialRadioButton optionLeft;

    @NonNull
    public final MaterialRadioButton optionCenter;

    @NonNull
    public final MaterialRadioButton optionRight;

    @NonNull
    public final MaterialRadioButton optionLowerLeft;

    @NonNull
    public final View optionLowerRight;

    /** Null in the constraint editor's binding. */
    @Nullable
    public final TextInputLayout inputLayout;

    /** Null in the constraint editor's binding. */
    @Nullable
    public final TextInputEditText inputEdit;

    /** Null in the constraint editor's binding. */
    @Nullable
    public final LinearLayout buttonBar;

    /** Null in the constraint editor's binding. */
    @Nullable
    public final Button leftButton;

    /** Null in the constraint editor's binding. */
    @Nullable
    public final Button rightButton;

    /** Null in the constraint editor's binding. */
    @Nullable
    public final Button actionButton;

    /** Null in the constraint editor's binding. */
    @Nullable
    public final ProgressBar progressBar;

    protected LogcatFragmentBinding(@NonNull View rootView, @NonNull TextInputEditText topInput, @NonNull TextInputEditText bottomInput, @NonNull Slider slider, @NonNull TextView valueText, @NonNull View radioGroup, @NonNull MaterialRadioButton optionLeft, @NonNull MaterialRadioButton optionCenter, @NonNull MaterialRadioButton optionRight, @NonNull MaterialRadioButton optionLowerLeft, @NonNull View optionLowerRight, @Nullable TextInputLayout inputLayout, @Nullable TextInputEditText inputEdit, @Nullable LinearLayout buttonBar, @Nullable Button leftButton, @Nullable Button rightButton, @Nullable Button actionButton, @Nullable ProgressBar progressBar) {
        this.rootView = rootView;
        this.topInput = topInput;
        this.bottomInput = bottomInput;
        this.slider = slider;
        this.valueText = valueText;
        this.radioGroup = radioGroup;
        this.optionLeft = optionLeft;
        this.optionCenter = optionCenter;
        this.optionRight = optionRight;
        this.optionLowerLeft = optionLowerLeft;
        this.optionLowerRight = optionLowerRight;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.buttonBar = buttonBar;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LogcatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogcatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraints_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogcatFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.top_input;
            TextInputEditText topInput = ViewBindings.findChildViewById(rootView, id);
            if (topInput == null) {
                break missingId;
            }
            id = R.id.bottom_input;
            TextInputEditText bottomInput = ViewBindings.findChildViewById(rootView, id);
            if (bottomInput == null) {
                break missingId;
            }
            id = R.id.slider;
            Slider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }
            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.radio_group;
            View radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }
            id = R.id.option_left;
            MaterialRadioButton optionLeft = ViewBindings.findChildViewById(rootView, id);
            if (optionLeft == null) {
                break missingId;
            }
            id = R.id.option_center;
            MaterialRadioButton optionCenter = ViewBindings.findChildViewById(rootView, id);
            if (optionCenter == null) {
                break missingId;
            }
            id = R.id.option_right;
            MaterialRadioButton optionRight = ViewBindings.findChildViewById(rootView, id);
            if (optionRight == null) {
                break missingId;
            }
            id = R.id.option_lower_left;
            MaterialRadioButton optionLowerLeft = ViewBindings.findChildViewById(rootView, id);
            if (optionLowerLeft == null) {
                break missingId;
            }
            id = R.id.option_lower_right;
            View optionLowerRight = ViewBindings.findChildViewById(rootView, id);
            if (optionLowerRight == null) {
                break missingId;
            }
            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.input_edit;
            TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }
            id = R.id.button_bar;
            LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }
            id = R.id.left_button;
            Button leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }
            id = R.id.right_button;
            Button rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            return new LogcatFragmentBinding((LinearLayout) rootView, topInput, bottomInput, slider, valueText, radioGroup, optionLeft, optionCenter, optionRight, optionLowerLeft, optionLowerRight, inputLayout, inputEdit, buttonBar, leftButton, rightButton, actionButton, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
