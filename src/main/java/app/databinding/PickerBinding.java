package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.LogcatFragmentBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of the constraint editor (ConstraintEditFragment, layout r_picker): the count slider and its
 * value, the tag and query fields, and the mode radio buttons with their grid group. The fragment
 * looks the views up itself and hands them to the constructor. Its listeners read the same views
 * under the names of LogcatFragmentBinding (topInput is the query field, bottomInput the tag
 * field, optionLeft to optionLowerRight the five radio buttons in order), so it extends that class.
 */
public final class PickerBinding extends LogcatFragmentBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Slider countSlider;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextInputEditText tagInput;

    @NonNull
    public final MaterialRadioButton firstRadioButton;

    @NonNull
    public final MaterialRadioButton secondRadioButton;

    @NonNull
    public final MaterialRadioButton thirdRadioButton;

    @NonNull
    public final MaterialRadioButton fourthRadioButton;

    @NonNull
    public final MaterialRadioButton fifthRadioButton;

    /** The RadioGridGroup holding the five radio buttons. */
    @NonNull
    public final View radioGroup;

    @NonNull
    public final TextInputEditText queryInput;

    public PickerBinding(@NonNull ConstraintLayout rootView, @NonNull Slider countSlider, @NonNull TextView valueText,
                         @NonNull TextInputEditText tagInput, @NonNull MaterialRadioButton firstRadioButton,
                         @NonNull MaterialRadioButton secondRadioButton, @NonNull MaterialRadioButton thirdRadioButton,
                         @NonNull MaterialRadioButton fourthRadioButton, @NonNull MaterialRadioButton fifthRadioButton,
                         @NonNull View radioGroup, @NonNull TextInputEditText queryInput) {
        super(rootView, queryInput, tagInput, countSlider, valueText, radioGroup, firstRadioButton,
                secondRadioButton, thirdRadioButton, fourthRadioButton, fifthRadioButton,
                null, null, null, null, null, null, null);
        this.rootView = rootView;
        this.countSlider = countSlider;
        this.valueText = valueText;
        this.tagInput = tagInput;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.fourthRadioButton = fourthRadioButton;
        this.fifthRadioButton = fifthRadioButton;
        this.radioGroup = radioGroup;
        this.queryInput = queryInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
