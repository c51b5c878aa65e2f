/*
 * Concrete binding for the two-input card. The constructor maps eight slots from the inflated
 * tree, hands six views to the base class, keeps both edit texts and requests a first bind with
 * only the initial bit set. Each setter records its variable, sets its own dirty bit and requests
 * a rebind; executeBindings then snapshots and clears the bits and applies just the marked parts.
 * The FormModel has no setter, so its values reach the views on the first bind or after
 * invalidateAll. The watcher setters take the old watcher off the edit text before replacing it,
 * and executeBindings attaches the new one.
 */
package app.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.config.ui.ClickListener;
import app.config.ui.FormModel;
import app.config.ui.TextWatcherListener;
import app.util.AppUtils;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.TvActionUtils;

public final class InputPairBinding extends InputPairBaseBinding {
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // Puts the one view that has no binding expression into slot 7 of the mapped array.
    viewsWithIds.put(R.id.constraintLayout, 7);
  }

  public long dirtyFlags;

  @NonNull
  public final TextInputEditText firstEditText;

  @NonNull
  public final TextInputEditText secondEditText;

  public InputPairBinding(@NonNull View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 8, null, viewsWithIds));
  }

  private InputPairBinding(View view, Object[] bindingComponents) {
    super(view, (AppCompatImageButton) bindingComponents[5],
        (AppCompatImageButton) bindingComponents[6], (MaterialCardView) bindingComponents[0],
        (TextInputLayout) bindingComponents[1],  (TextInputLayout) bindingComponents[3]);
    // this view is only type-checked, not kept as a field
    ConstraintLayout constraintLayout = (ConstraintLayout) bindingComponents[7];
    this.dirtyFlags = -1L;
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.cardView.setTag(null);
    this.firstEditText = (TextInputEditText) bindingComponents[2];
    this.firstEditText.setTag(null);
    this.secondEditText = (TextInputEditText) bindingComponents[4];
    this.secondEditText.setTag(null);
    this.firstLayout.setTag(null);
    this.secondLayout.setTag(null);
    setRootTag(view);
    synchronized (this) {
      // With only bit 32 set, every mask below matches, so the first pass applies the model, both
      // buttons, both watchers and the validation.
      this.dirtyFlags = 32L;
    }
    requestRebind();
  }

  // dirty flag bits: 1 model, 2 click listener, 4 first watcher, 8 second watcher,
  // 16 second click listener, 32 initial bind
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    FormModel model = this.model;
    ClickListener clickListener = this.clickListener;
    TextWatcherListener firstWatcher = this.firstWatcher;
    TextWatcherListener secondWatcher = this.secondWatcher;
    ClickListener secondClickListener = this.secondClickListener;


    int secondEditTextInputType = 0;
    String firstEditTextText = null;
    String secondEditTextText = null;
    String secondLayoutError = null;
    String secondLayoutHint = null;
    String mTitleId = null;
    boolean mHasEditText = false;
    if ((dirtyFlags & 33L) != 0L) {
      if (model != null) {
        // A null model leaves both texts, the title and the input type at their defaults and
        // mHasEditText false, so the warning error is shown.
        mHasEditText = model.isValid;
        firstEditTextText = model.name;
        secondEditTextText = model.value;
        mTitleId = model.typeString;
        secondEditTextInputType = model.inputType;
      }
      if ((dirtyFlags & 33L) != 0L) {
        if (mHasEditText) {
          dirtyFlags |= 128L;
        } else {
          dirtyFlags |= 64L;
        }
      }

      // For an invalid model the warning resource becomes the error. For a valid model the error
      // stays null, and setError(null) below clears any warning left from an earlier bind.
      if (!mHasEditText) {
        secondLayoutError = secondLayout.getResources().getString(R.string.warn_uninitialized_cache);
      }
      secondLayoutHint = secondLayout.getResources().getString(R.string.form_cache_size_active, mTitleId);
    }
    if ((dirtyFlags & 34L) != 0L) {
      firstButton.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 48L) != 0L) {
      secondButton.setOnClickListener(secondClickListener);
    }
    if ((dirtyFlags & 33L) != 0L) {
      AppUtils.setTextIfChanged(this.firstEditText, firstEditTextText);
      AppUtils.setTextIfChanged(this.secondEditText, secondEditTextText);
      this.secondLayout.setHint(secondLayoutHint);
      this.secondLayout.setError(secondLayoutError);
      if (android.os.Build.VERSION.SDK_INT >= 3) {
        // The input type comes from the model, so a model pass can switch the second field's
        // keyboard; with a null model it is set to 0.
        this.secondEditText.setInputType(secondEditTextInputType);
      }
    }
    if ((dirtyFlags & 36L) != 0L) {
      // Each firstWatcher change adds a listener; its setter took the earlier one off.
      firstEditText.addTextChangedListener(firstWatcher);
    }
    if ((dirtyFlags & 40L) != 0L) {
      secondEditText.addTextChangedListener(secondWatcher);
    }
    if ((dirtyFlags & 32L) != 0L) {
      // Only the constructor sets bit 32, so the required-value validation is attached once, and
      // only to the first layout.
      TvActionUtils.attachRequiredValidation(this.firstLayout);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void setClickListener(@Nullable View.OnClickListener clickListener) {
    // The parameter is a View.OnClickListener but the field needs a ClickListener; any other type
    // throws ClassCastException before the dirty bit is set.
    this.clickListener = (ClickListener) clickListener;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(11);
    requestRebind();
  }

  @Override
  public final void setFirstWatcher(@Nullable TextWatcher firstWatcher) {
    // The watcher must be a TextWatcherListener or this cast throws ClassCastException.
    // The earlier watcher comes off, so a row bound again writes only into its new extra.
    firstEditText.removeTextChangedListener(this.firstWatcher);
    this.firstWatcher = (TextWatcherListener) firstWatcher;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public final void setSecondClickListener(@Nullable ClickListener secondClickListener) {
    this.secondClickListener = secondClickListener;
    synchronized (this) {
      this.dirtyFlags |= 16L;
    }
    notifyPropertyChanged(12);
    requestRebind();
  }

  @Override
  public final void setSecondWatcher(@Nullable TextWatcherListener secondWatcher) {
    // Removal must come first: once the field is overwritten, the old watcher can no longer be
    // removed and would keep firing beside the one executeBindings adds.
    secondEditText.removeTextChangedListener(this.secondWatcher);
    this.secondWatcher = secondWatcher;
    synchronized (this) {
      this.dirtyFlags |= 8L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }

  // ViewDataBinding's abstract members, missing from the first commit's copy: a rebind of the model and
  // click listeners (watchers stay attached), and no variables.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 19 sets bits 1, 2 and 16. Leaving out 4, 8 and 32 keeps executeBindings from adding the
      // watchers or the validation a second time.
      this.dirtyFlags |= 19L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // No variable id is accepted; the typed setters and the public model field are the only ways
    // in.
    return false;
  }
}
