/*
 * Abstract data-binding base for a large settings screen. The constructor receives every final
 * view in one long positional list and copies each into its field, leaving the settingsModel
 * variable for a subclass to bind. A few more views have plain, non-final fields that the
 * constructor does not touch, so they stay null until a subclass fills them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import emu.ConfigButtonEmuViewModel;

public abstract class SettingsBaseBinding extends ViewDataBinding {
  /**
   * A compile-time constant, so code elsewhere that uses it gets the value inlined and must be
   * recompiled if it changes.
   */
  public static final int defaultMode = 0;

  /**
   * A plain field: assigning it sets no dirty bit and requests no rebind on its own.
   */
  public ConfigButtonEmuViewModel settingsModel;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final Slider balanceSlider;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final RadioGroup choiceGroup; // radioGroup

  @NonNull
  public final MaterialCardView cardView;

  /**
   * For each input pair, the constructor takes the edit text immediately before its layout, as
   * with codeEdit and codeLayout.
   */
  @NonNull
  public final TextInputEditText codeEdit;

  @NonNull
  public final TextInputLayout codeLayout;

  /**
   * confirmButton and saveButton are both plain Buttons at different points of the parameter list:
   * confirmButton comes after optionGroup, and saveButton comes last.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Slider levelSlider;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextInputEditText pinEdit;

  @NonNull
  public final TextInputLayout pinLayout;

  /**
   * A child ConstraintLayout passed separately; the binding's root is the view given as the
   * constructor's first argument.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputEditText rateEdit;

  @NonNull
  public final TextInputLayout rateLayout;

  /**
   * The eight radio buttons arrive in order, one to eight, immediately before optionGroup in the
   * constructor's list.
   */
  @NonNull
  public final MaterialRadioButton radioOne;

  @NonNull
  public final MaterialRadioButton radioTwo;

  @NonNull
  public final MaterialRadioButton radioThree;

  @NonNull
  public final MaterialRadioButton radioFour;

  @NonNull
  public final MaterialRadioButton radioFive;

  @NonNull
  public final MaterialRadioButton radioSix;

  @NonNull
  public final MaterialRadioButton radioSeven;

  @NonNull
  public final MaterialRadioButton radioEight;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final Slider sensitivitySlider;

  @NonNull
  public final TextView sensitivityText;

  @NonNull
  public final Slider speedSlider;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputEditText tokenEdit;

  @NonNull
  public final TextInputLayout tokenLayout;

  @NonNull
  public final TextInputEditText valueEdit;

  @NonNull
  public final TextInputLayout valueLayout;

  // Views of the button-emulation screen that KeyFlowCollectorBlock shows and hides by mode and that have no
  // field above: the keyboard group (mode 0), the key picker's title and the mouse mode's scroll group. The
  // subclass sets them from the layout.
  public TextView keyboardHeader;

  /**
   * Typed as View rather than a layout class, so any container can be assigned.
   */
  public View keyboardLayout;

  public TextView keyboardSummary;

  public TextView keyTitle;

  public TextView scrollTitle;

  /**
   * Like the others in this group, it is not final and reads as null until the subclass assigns
   * it.
   */
  public Slider scrollSlider;

  public TextView scrollSummary;

  /**
   * Parameter order differs from field order, and many parameters share a type (TextView, Slider,
   * RadioGroup, TextInputEditText), so two swapped arguments compile and land in the wrong fields.
   */
  public SettingsBaseBinding(View view, AppCompatImageButton backButton,
                             TextInputEditText nameEdit, TextInputLayout nameLayout,
                             TextInputEditText valueEdit, TextInputLayout valueLayout,
                             TextInputEditText rateEdit, TextInputLayout rateLayout,
                             ConstraintLayout rootLayout, TextView titleText,
                             TextView subtitleText, TextView hintText, TextView captionText,
                             TextView footerText, MaterialCardView cardView, TextView summaryText,
                             Slider levelSlider, TextView labelText, MaterialRadioButton radioOne,
                             MaterialRadioButton radioTwo, MaterialRadioButton radioThree, MaterialRadioButton radioFour,
                             MaterialRadioButton radioFive, MaterialRadioButton radioSix, MaterialRadioButton radioSeven,
                             MaterialRadioButton radioEight, RadioGroup optionGroup, Button confirmButton,
                             RadioGroup modeGroup, HorizontalScrollView scrollView,
                             Slider speedSlider, TextInputEditText pinEdit,
                             TextInputLayout pinLayout, TextInputEditText codeEdit,
                             TextInputLayout codeLayout, TextInputEditText tokenEdit,
                             TextInputLayout tokenLayout, RadioGroup choiceGroup,
                             TextView statusText, TextView errorText, Slider balanceSlider,
                             TextView balanceText, TextView limitText, Slider sensitivitySlider,
                             TextView sensitivityText, TextView noteText, Button saveButton) {
    // The 5 is the number of local observable fields that ViewDataBinding makes room for; nothing
    // in this class registers one.
    super(null, view, 5);
    this.backButton = backButton;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
    this.valueEdit = valueEdit;
    this.valueLayout = valueLayout;
    this.rateEdit = rateEdit;
    this.rateLayout = rateLayout;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.cardView = cardView;
    this.summaryText = summaryText;
    this.levelSlider = levelSlider;
    this.labelText = labelText;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.radioFive = radioFive;
    this.radioSix = radioSix;
    this.radioSeven = radioSeven;
    this.radioEight = radioEight;
    this.optionGroup = optionGroup;
    this.confirmButton = confirmButton;
    this.modeGroup = modeGroup;
    this.scrollView = scrollView;
    this.speedSlider = speedSlider;
    this.pinEdit = pinEdit;
    this.pinLayout = pinLayout;
    this.codeEdit = codeEdit;
    this.codeLayout = codeLayout;
    this.tokenEdit = tokenEdit;
    this.tokenLayout = tokenLayout;
    this.choiceGroup = choiceGroup;
    this.statusText = statusText;
    this.errorText = errorText;
    this.balanceSlider = balanceSlider;
    this.balanceText = balanceText;
    this.limitText = limitText;
    this.sensitivitySlider = sensitivitySlider;
    this.sensitivityText = sensitivityText;
    this.noteText = noteText;
    // The non-final view fields are left out of the constructor, so they are still null when it
    // returns.
    this.saveButton = saveButton;
  }
}
