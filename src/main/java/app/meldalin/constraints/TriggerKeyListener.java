/*
 * Moves D-pad focus around a LogcatTriggerFragment, with the mode choosing which control's keys
 * are handled. Key codes are Android's KeyEvent constants (19 up, 20 down, 21 left, 22 right).
 * Only ACTION_DOWN (action 0) events are acted on, and releases return false. Returning true
 * consumes the key, so the system's default focus search does not also move focus. Some branches
 * call focusItem and then post a task to the main looper, so the second focus step runs after the
 * current key event is finished.
 */
package app.meldalin.constraints;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;

import bindings.PickerBinding;
import flows.ActionNameHolder;
import runtime.Checks;

import java.util.Collection;

public final class TriggerKeyListener implements View.OnKeyListener {
    public final LogcatTriggerFragment fragment;
    public final int mode;

    public TriggerKeyListener(LogcatTriggerFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            // Up is always consumed. The current page is asked for a focus target when there is
            // one, and a null page still returns true. Left is consumed with no action, so focus
            // cannot leave that way; other keys fall through to false.
            case 0:
                if (keyEvent.getAction() == 0) {
                    boolean handled = true;
                    // DPAD_UP moves focus back into the current page
                    if (i == 19) {
                        Fragment currentFragment = this.fragment.getCurrentFragment();
                        if (currentFragment == null) {
                            return handled;
                        }
                        // An edit page sends focus to its slider.
                        if (currentFragment instanceof ConstraintEditFragment) {
                            PickerBinding pickerBinding = ((ConstraintEditFragment) currentFragment).binding;
                            Checks.checkNotNull(pickerBinding);
                            ((Slider) pickerBinding.slider).requestFocus();
                            return handled;
                        }
                        if (currentFragment instanceof LogcatFragment) {
                            LogcatFragment logcatFragment = (LogcatFragment) currentFragment;
                            // Focus goes to the last adapter position, count minus one. With 5
                            // items that is focusItem(4, true); an empty adapter gives -1, and the
                            // page's button is focused instead.
                            int adapterItemCount = logcatFragment.logcatSource.getAdapterItemCount() - 1;
                            if (adapterItemCount >= 0) {
                                logcatFragment.focusItem(adapterItemCount, true);
                                return handled;
                            }
                            PickerBinding pickerBinding2 = logcatFragment.binding;
                            Checks.checkNotNull(pickerBinding2);
                            ((Button) pickerBinding2.button).requestFocus();
                        }
                        return handled;
                    }
                    if (i == 21) {
                        return handled;
                    }
                }
                return false;
            // Mode 1: up and left are consumed without action, right calls focusItem(1, true), and
            // down calls focusItem(0, false) and then posts TriggerFocusTask with index 0.
            case 1: {
                int action = keyEvent.getAction();
                boolean handled = false;
                if (action == 0) {
                    LogcatTriggerFragment triggerFragment = this.fragment;
                    switch (i) {
                        case 19:
                        case 21:
                            break;
                        case 20:
                            triggerFragment.focusItem(0, false);
                            new Handler(Looper.getMainLooper()).post(new TriggerFocusTask(triggerFragment, 0));
                            break;
                        case 22:
                            triggerFragment.focusItem(1, true);
                            break;
                        default:
                            // Other keys return false directly, skipping the handled = true below.
                            return handled;
                    }
                    handled = true;
                }
                return handled;
            }
            // Default mode: right is consumed without action, left calls focusItem(0, true), and
            // down calls focusItem(1, false) and then posts TriggerFocusTask with index 1.
            default: {
                int action = keyEvent.getAction();
                boolean handled = false;
                if (action == 0) {
                    LogcatTriggerFragment triggerFragment = this.fragment;
                    switch (i) {
                        case 19: {
                            Fragment currentFragment = triggerFragment.getCurrentFragment();
                            // Null when the current page is not a LogcatFragment; the null is
                            // still passed to LogcatFocusTask.
                            LogcatFragment logcatFragment = currentFragment instanceof LogcatFragment ? (LogcatFragment) currentFragment : null;
                            // Up acts only when loading is false and the selected items collection
                            // is non-empty, yet the press is consumed either way.
                            if (!((Boolean) ((ActionNameHolder) triggerFragment.getViewModel().loadingState.flow).getValue()).booleanValue()
                                    && !((Collection) ((ActionNameHolder) triggerFragment.getViewModel().selectedItems.flow).getValue()).isEmpty()) {
                                triggerFragment.focusItem(1, false);
                                new Handler(Looper.getMainLooper()).post(new LogcatFocusTask(logcatFragment, 1));
                            }
                            break;
                        }
                        case 20:
                            triggerFragment.focusItem(1, false);
                            new Handler(Looper.getMainLooper()).post(new TriggerFocusTask(triggerFragment, 1));
                            break;
                        case 21:
                            triggerFragment.focusItem(0, true);
                            break;
                        case 22:
                            break;
                        default:
                            return handled;
                    }
                    handled = true;
                }
                return handled;
            }
        }
    }

}
