/*
 * Plain view holder for a grid panel: it keeps the root, the list, the card, the progress bar, the
 * action button and the radio views with their grid group as final fields, so callers reach them
 * without lookups. It does no binding or listener work itself.
 */
package app.binding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import dev.talbera.meldalin.ui.RadioGridGroup;

public final class GridPanelBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RadioGridGroup gridGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialRadioButton optionOne;

  @NonNull
  public final MaterialRadioButton optionTwo;

  @NonNull
  public final MaterialRadioButton optionThree;

  @NonNull
  public final MaterialRadioButton optionFour;

  @NonNull
  public final MaterialRadioButton optionFive;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores each argument unchanged and neither inflates nor looks up views. The caller must find
   * them under rootView and pass them in parameter order, which differs from the order of the
   * fields.
   */
  public GridPanelBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull MaterialCardView cardView, @NonNull AppCompatButton actionButton, @NonNull ProgressBar progressBar, @NonNull MaterialRadioButton optionOne, @NonNull MaterialRadioButton optionTwo, @NonNull MaterialRadioButton optionThree, @NonNull MaterialRadioButton optionFour, @NonNull MaterialRadioButton optionFive, @NonNull RadioGridGroup gridGroup) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.cardView = cardView;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.gridGroup = gridGroup;
  }
}
