/*
 * Abstract data-binding base for a card with two text input layouts, each with an image button. It
 * holds those five views plus five public variables: a FormModel, two click listeners and two text
 * watchers. It declares setters that a subclass implements to store a variable and schedule a
 * rebind.
 */
package app.binding;

import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import app.config.ui.ClickListener;
import app.config.ui.FormModel;
import app.config.ui.TextWatcherListener;

public abstract class InputPairBaseBinding extends ViewDataBinding {
  public ClickListener clickListener;

  public TextWatcherListener firstWatcher;

  public ClickListener secondClickListener;

  public TextWatcherListener secondWatcher;

  public FormModel model;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageButton firstButton;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final AppCompatImageButton secondButton;

  @NonNull
  public final TextInputLayout secondLayout;

  public InputPairBaseBinding(View view, AppCompatImageButton firstButton,
                              AppCompatImageButton secondButton, MaterialCardView cardView,
                              TextInputLayout firstLayout, TextInputLayout secondLayout) {
    // Zero observed local fields, so the views change only through the setters and rebinds.
    super(null, view, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.cardView = cardView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }

  /**
   * This setter and setClickListener take the wider platform types while their fields are
   * narrower, so an implementation that stores the value must cast it.
   */
  public abstract void setFirstWatcher(@Nullable TextWatcher firstWatcher);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setSecondClickListener(@Nullable ClickListener secondClickListener);

  public abstract void setSecondWatcher(@Nullable TextWatcherListener secondWatcher);
}
