/*
 * Abstract data-binding holder for a card with an action button, an input layout and two radio
 * options. It keeps those five views as final fields and leaves its three public variables (the
 * view model, the text watcher and the click handler) for a subclass's executeBindings to apply to
 * them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;

import app.config.ui.RadioConfig;
import app.config.ui.TextWatcherListener;
import listeners.ViewActionClickListener;

public abstract class CardOptionBaseBinding extends ViewDataBinding {
  public RadioConfig viewModel;

  public TextWatcherListener textWatcher;

  public ViewActionClickListener clickHandler;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final MaterialRadioButton optionOne;

  @NonNull
  public final MaterialRadioButton optionTwo;

  public CardOptionBaseBinding(View view, AppCompatImageButton actionButton,
                               MaterialCardView cardView, MaterialRadioButton optionOne, MaterialRadioButton optionTwo,
                               TextInputLayout inputLayout) {
    // Passes no binding component and zero observed local fields, so the views follow only the
    // public variables and no observable field.
    super(null, view, 0);
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.inputLayout = inputLayout;
  }
}
