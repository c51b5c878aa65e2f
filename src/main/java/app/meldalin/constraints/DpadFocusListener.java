/*
 * Moves focus across the constraint editor's inputs on D-pad presses. Each kind fixes one view's
 * up, down, left and right targets among the owner's top input, radio options, bottom input and
 * slider. It acts only on ACTION_DOWN (0) with key codes 19 to 22 (DPAD_UP, DPAD_DOWN, DPAD_LEFT,
 * DPAD_RIGHT); every other event returns false so normal handling continues. At the edges, focus
 * leaves the fragment: up from kind 0 asks a LogcatTriggerFragment parent for its previous item,
 * and down from the last kind focuses that parent's button. A direction with no target still
 * returns true, which keeps focus where it is.
 */
package app.meldalin.constraints;

import util.arrays.Checks;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.Fragment;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;
import triggers.LogcatTriggerBinding;
import databinding.LogcatFragmentBinding;

/**
 * D-pad navigation between the inputs of the constraint editor; {@code kind} tells which view it is attached to.
 */
public final class DpadFocusListener implements View.OnKeyListener {
    /**
     * Values 0 to 6 each have their own map; every other value uses the default branch. The
     * owner's binding must be set whenever a key arrives, because every move reads it through
     * checkNotNull.
     */
    public final int kind;
    /**
     * Supplies the binding whose views receive focus and, through requireParentFragment, the
     * parent used at the top and bottom edges.
     */
    public final ConstraintEditFragment owner;

    public DpadFocusListener(ConstraintEditFragment constraintEditFragment, int i) {
        this.kind = i;
        this.owner = constraintEditFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            // Kind 0: up goes to the parent fragment, down to optionLeft, and both left and right
            // go to topInput.
            case 0:
                // Only key-down is handled, so one press moves focus once; the matching key-up
                // returns false.
                if (keyEvent.getAction() == 0) {
                    ConstraintEditFragment owner = this.owner;
                    boolean handled = true;
                    switch (i) {
                        case 19: {
                            // requireParentFragment throws when there is no parent fragment. A
                            // parent of another type is skipped, but the key is still consumed.
                            Fragment fragmentRequireParentFragment = owner.requireParentFragment();
                            LogcatTriggerFragment logcatTriggerFragment = fragmentRequireParentFragment instanceof LogcatTriggerFragment ? (LogcatTriggerFragment) fragmentRequireParentFragment : null;
                            if (logcatTriggerFragment != null) {
                                logcatTriggerFragment.focusPrevious();
                            }
                            return handled;
                        }
                        case 20: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionLeft).requestFocus();
                            return handled;
                        }
                        case 21: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((TextInputEditText) binding.topInput).requestFocus();
                            return handled;
                        }
                        case 22: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((TextInputEditText) binding.topInput).requestFocus();
                            return handled;
                        }
                        default:
                            break;
                    }
                }
                return false;
            // Kind 1: up goes to topInput, down to optionLowerLeft, and right to optionCenter.
            // Left is consumed with no move, so focus cannot leave the grid on that side.
            case 1:
                if (keyEvent.getAction() == 0) {
                    ConstraintEditFragment owner = this.owner;
                    boolean handled = true;
                    switch (i) {
                        case 19: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((TextInputEditText) binding.topInput).requestFocus();
                            return handled;
                        }
                        case 20: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionLowerLeft).requestFocus();
                            return handled;
                        }
                        case 21:
                            return handled;
                        case 22: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionCenter).requestFocus();
                            return handled;
                        }
                        default:
                            break;
                    }
                }
                return false;
            // Kind 2: up goes to topInput, down to optionLowerRight, left to optionLeft, and right
            // to optionRight.
            case 2:
                if (keyEvent.getAction() == 0) {
                    ConstraintEditFragment owner = this.owner;
                    boolean handled = true;
                    switch (i) {
                        case 19: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((TextInputEditText) binding.topInput).requestFocus();
                            return handled;
                        }
                        case 20: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionLowerRight).requestFocus();
                            return handled;
                        }
                        case 21: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionLeft).requestFocus();
                            return handled;
                        }
                        case 22: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionRight).requestFocus();
                            return handled;
                        }
                        default:
                            break;
                    }
                }
                return false;
            // Kind 3: up goes to topInput, down to bottomInput, and left to optionCenter. Right is
            // consumed with no move.
            case 3:
                if (keyEvent.getAction() == 0) {
                    ConstraintEditFragment owner = this.owner;
                    boolean handled = true;
                    switch (i) {
                        case 19: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((TextInputEditText) binding.topInput).requestFocus();
                            return handled;
                        }
                        case 20: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((TextInputEditText) binding.bottomInput).requestFocus();
                            return handled;
                        }
                        case 21: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionCenter).requestFocus();
                            return handled;
                        }
                        case 22:
                            return handled;
                        default:
                            break;
                    }
                }
                return false;
            // Kind 4: up goes to optionLeft, down to bottomInput, and right to optionLowerRight.
            // Left is consumed with no move.
            case 4:
                if (keyEvent.getAction() == 0) {
                    ConstraintEditFragment owner = this.owner;
                    boolean handled = true;
                    switch (i) {
                        case 19: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionLeft).requestFocus();
                            return handled;
                        }
                        case 20: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((TextInputEditText) binding.bottomInput).requestFocus();
                            return handled;
                        }
                        case 21:
                            return handled;
                        case 22: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionLowerRight).requestFocus();
                            return handled;
                        }
                        default:
                            break;
                    }
                }
                return false;
            // Kind 5: up goes to optionCenter, down to bottomInput, and left to optionLowerLeft.
            // Right is consumed with no move.
            case 5:
                if (keyEvent.getAction() == 0) {
                    ConstraintEditFragment owner = this.owner;
                    boolean handled = true;
                    switch (i) {
                        case 19: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionCenter).requestFocus();
                            return handled;
                        }
                        case 20: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((TextInputEditText) binding.bottomInput).requestFocus();
                            return handled;
                        }
                        case 21: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionLowerLeft).requestFocus();
                            return handled;
                        }
                        case 22:
                            return handled;
                        default:
                            break;
                    }
                }
                return false;
            // Kind 6: up goes to optionLowerLeft and down to the slider. Left and right are both
            // consumed, so focus stays put horizontally.
            case 6:
                if (keyEvent.getAction() == 0) {
                    ConstraintEditFragment owner = this.owner;
                    boolean handled = true;
                    switch (i) {
                        case 19: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((MaterialRadioButton) binding.optionLowerLeft).requestFocus();
                            return handled;
                        }
                        case 20: {
                            LogcatFragmentBinding binding = owner.binding;
                            Checks.checkNotNull(binding);
                            ((Slider) binding.slider).requestFocus();
                            return handled;
                        }
                        case 21:
                        case 22:
                            return handled;
                        default:
                            break;
                    }
                }
                return false;
            // Default: up goes to bottomInput and down to the parent's button. Left and right are
            // not handled and return false, so the focused view's own key handling still receives
            // them.
            default:
                if (keyEvent.getAction() == 0) {
                    ConstraintEditFragment owner = this.owner;
                    boolean handled = true;
                    if (i == 19) {
                        LogcatFragmentBinding binding = owner.binding;
                        Checks.checkNotNull(binding);
                        ((TextInputEditText) binding.bottomInput).requestFocus();
                        return handled;
                    }
                    if (i == 20) {
                        Fragment fragmentRequireParentFragment = owner.requireParentFragment();
                        LogcatTriggerFragment logcatTriggerFragment = fragmentRequireParentFragment instanceof LogcatTriggerFragment ? (LogcatTriggerFragment) fragmentRequireParentFragment : null;
                        if (logcatTriggerFragment != null) {
                            LogcatTriggerBinding triggerBinding = logcatTriggerFragment.binding;
                            if (triggerBinding != null) {
                                // With no matching parent, no parent binding or no button, nothing
                                // gains focus, yet down still returns true.
                                View button = (Button) triggerBinding.button;
                                if (button != null) {
                                    button.requestFocus();
                                }
                                return handled;
                            }
                        }
                        return handled;
                    }
                }
                return false;
        }
    }
}
