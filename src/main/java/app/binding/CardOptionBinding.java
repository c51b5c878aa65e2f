/*
 * Concrete binding for the card with two options. The public constructor maps the inflated tree
 * into eight slots, hands six views to the base class, keeps the edit text and schedules a first
 * bind. executeBindings reads and clears the dirty bits under a lock, then applies only the parts
 * those bits mark: the name text and radio state from the RadioConfig, the action button's click
 * handler, the edit text's watcher and the required-field validation. The initial bit makes the
 * first pass run every step, while invalidateAll later redoes only the view model and the click
 * handler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.config.ui.RadioConfig;
import app.config.ui.TextWatcherListener;
import app.surface.DrawableUtils;
import app.util.AppUtils;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.TvActionUtils;
import listeners.ViewActionClickListener;

public final class CardOptionBinding extends CardOptionBaseBinding {
  /**
   * Puts the two views that have no binding expression into slots 6 and 7 of the array that
   * mapBindings fills.
   */
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.constraintLayout, 6);
    viewsWithIds.put(R.id.optionsRadioGroup, 7);
  }

  public long dirtyFlags;

  @NonNull
  public final TextInputEditText editText;

  public CardOptionBinding(@NonNull View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 8, null, viewsWithIds));
  }

  private CardOptionBinding(View view, Object[] bindingComponents) {
    super(view, (AppCompatImageButton) bindingComponents[5],
        (MaterialCardView) bindingComponents[0], (MaterialRadioButton) bindingComponents[4],
        (MaterialRadioButton) bindingComponents[3], (TextInputLayout) bindingComponents[1]);
    // these views are only type-checked, not kept as fields
    ConstraintLayout constraintLayout = (ConstraintLayout) bindingComponents[6];
    RadioGroup optionsRadioGroup = (RadioGroup) bindingComponents[7];
    this.dirtyFlags = -1L;
    this.actionButton.setTag(null);
    this.cardView.setTag(null);
    this.editText = (TextInputEditText) bindingComponents[2];
    this.editText.setTag(null);
    this.optionOne.setTag(null);
    this.optionTwo.setTag(null);
    this.inputLayout.setTag(null);
    setRootTag(view);
    synchronized (this) {
      // Only the initial-bind bit is set, yet every mask below includes 8, so the first
      // executeBindings applies the model, listener, watcher and validation.
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }

  // dirty flag bits: 1 view model, 2 click handler, 4 text watcher, 8 initial bind
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Reading and zeroing the flags in one locked step means a setter running during the bind
      // leaves fresh bits for the next pass instead of losing them.
      this.dirtyFlags = 0L;
    }
    RadioConfig config = this.viewModel;
    ViewActionClickListener clickHandler = this.clickHandler;
    TextWatcherListener textWatcher = this.textWatcher;

    String text = null;
    boolean checkedOne = false;
    boolean checkedTwo = false;
    if ((dirtyFlags & 9L) != 0L) {
      if (config != null) {
        text = config.name;
        checkedTwo = config.value;
      }
      // Exactly one option ends up checked: with value true, option two is checked and option one
      // is cleared; a null config gives null text with option one checked.
      checkedOne = !checkedTwo;
    }
    if ((dirtyFlags & 10L) != 0L) {
      this.actionButton.setOnClickListener(clickHandler);
    }
    if ((dirtyFlags & 9L) != 0L) {
      AppUtils.setTextIfChanged(this.editText, text);
      DrawableUtils.setViewChecked(this.optionOne, checkedOne);
      DrawableUtils.setViewChecked(this.optionTwo, checkedTwo);
    }
    if ((dirtyFlags & 12L) != 0L) {
      this.editText.addTextChangedListener(textWatcher);
    }
    if ((dirtyFlags & 8L) != 0L) {
      // Only the constructor sets bit 8, so the required-field validation is attached once, on the
      // first bind.
      TvActionUtils.attachRequiredValidation(this.inputLayout);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true from construction or invalidateAll until executeBindings zeroes the flags.
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false reports no observable-field change, which matches the zero local fields
    // given to the base constructor.
    return false;
  }

  // ViewDataBinding's abstract members, missing from the first commit's copy: a full rebind, and no variables.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // View model and click handler bits; the watcher and validation are already attached once.
      this.dirtyFlags |= 3L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Rejects every variable id; callers assign viewModel, clickHandler and textWatcher directly,
    // then call invalidateAll to rebind the first two.
    return false;
  }
}
