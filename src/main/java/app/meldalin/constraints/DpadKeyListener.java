/*
 * Handles key presses on the logcat screen, with one listener for each option button: kinds 0 to 3
 * drive the first to fourth buttons and any other kind drives the fifth. Every kind reacts only to
 * key-down events and treats Android's D-pad codes 19 to 22 (up, down, left, right) the same way.
 * Up asks a LogcatTriggerFragment parent to move focus up, down moves focus into the log list at
 * its first visible row, and left or right step the kind's own button through cycleOption.
 * Returning true consumes the key, and returning false leaves it to the view system.
 */
package app.meldalin.constraints;

import util.arrays.Checks;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;


public final class DpadKeyListener implements View.OnKeyListener {
    public final int kind;
    /**
     * Every branch that touches views passes this fragment's binding to Checks.checkNotNull, so a
     * key arriving after the binding is cleared fails there.
     */
    public final LogcatFragment fragment;

    public DpadKeyListener(LogcatFragment logcatFragment, int kind) {
        this.kind = kind;
        this.fragment = logcatFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // Events whose action is not 0 (key-down) are passed on, so each press acts once,
                // on its down event.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                LogcatFragment logcatFragment = this.fragment;
                switch (keyCode) {
                    case 19:
                        // Only the first down event acts. Auto-repeats from a held key fall
                        // through to return true, so they are consumed without moving focus again.
                        if (keyEvent.getRepeatCount() == 0) {
                            Fragment fragmentRequireParentFragment = logcatFragment.requireParentFragment();
                            // requireParentFragment throws when there is no parent. Only a
                            // LogcatTriggerFragment parent receives moveFocusUp, but the key is
                            // consumed with any parent.
                            LogcatTriggerFragment logcatTriggerFragment = fragmentRequireParentFragment instanceof LogcatTriggerFragment ? (LogcatTriggerFragment) fragmentRequireParentFragment : null;
                            if (logcatTriggerFragment != null) {
                                logcatTriggerFragment.moveFocusUp();
                            }
                        }
                        break;
                    // Besides an empty list, a repeated down event also takes the else branch, so
                    // holding the key does not keep refocusing the list.
                    case 20:
                        // this variant passes the key on when nothing gets focused
                        if (keyEvent.getRepeatCount() == 0 && logcatFragment.adapter.getItemCount() > 0) {
                            app.databinding.LogcatFragmentBinding logcatFragmentBinding = logcatFragment.binding;
                            Checks.checkNotNull(logcatFragmentBinding);
                            RecyclerView.LayoutManager layoutManager = ((RecyclerView) logcatFragmentBinding.recyclerView).getLayoutManager();
                            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                            // findFirstVisibleItemPosition gives -1 when no row is laid out, and a
                            // layout manager that is not a LinearLayoutManager gives 0. The clamp
                            // below turns -1 into 0, and because the item count is above zero, row
                            // 0 exists.
                            int firstPosition = linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
                            logcatFragment.focusPosition(firstPosition >= 0 ? firstPosition : 0, false);
                        } else {
                            return false;
                        }
                        break;
                    case 21:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding2 = logcatFragment.binding;
                        Checks.checkNotNull(logcatFragmentBinding2);
                        // Left and right are not filtered by repeat count, so holding the key
                        // steps the first option button by -1 or +1 on every repeat.
                        logcatFragment.cycleOption((Button) logcatFragmentBinding2.firstOptionButton, -1);
                        break;
                    case 22:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding3 = logcatFragment.binding;
                        Checks.checkNotNull(logcatFragmentBinding3);
                        logcatFragment.cycleOption((Button) logcatFragmentBinding3.firstOptionButton, 1);
                        break;
                    default:
                        // Any other key code returns false and is handled elsewhere.
                        return false;
                }
                return true;
            // Handles keys the same way as kind 0, but left and right cycle the second option
            // button.
            case 1:
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                LogcatFragment logcatFragment2 = this.fragment;
                switch (keyCode) {
                    case 19:
                        if (keyEvent.getRepeatCount() == 0) {
                            Fragment fragmentRequireParentFragment2 = logcatFragment2.requireParentFragment();
                            LogcatTriggerFragment logcatTriggerFragment2 = fragmentRequireParentFragment2 instanceof LogcatTriggerFragment ? (LogcatTriggerFragment) fragmentRequireParentFragment2 : null;
                            if (logcatTriggerFragment2 != null) {
                                logcatTriggerFragment2.moveFocusUp();
                            }
                        }
                        break;
                    case 20:
                        // The down condition is written inverted here: a repeat or an empty list
                        // returns false before any focus work.
                        if (keyEvent.getRepeatCount() != 0 || logcatFragment2.adapter.getItemCount() <= 0) {
                            return false;
                        }

                        app.databinding.LogcatFragmentBinding logcatFragmentBinding4 = logcatFragment2.binding;
                        Checks.checkNotNull(logcatFragmentBinding4);
                        RecyclerView.LayoutManager layoutManager2 = ((RecyclerView) logcatFragmentBinding4.recyclerView).getLayoutManager();
                        LinearLayoutManager linearLayoutManager2 = layoutManager2 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager2 : null;
                        int firstPosition2 = linearLayoutManager2 != null ? linearLayoutManager2.findFirstVisibleItemPosition() : 0;
                        logcatFragment2.focusPosition(firstPosition2 >= 0 ? firstPosition2 : 0, false);
                        break;
                    case 21:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding5 = logcatFragment2.binding;
                        Checks.checkNotNull(logcatFragmentBinding5);
                        // Left steps the second option button back by one, and right below steps
                        // it forward.
                        logcatFragment2.cycleOption((Button) logcatFragmentBinding5.secondOptionButton, -1);
                        break;
                    case 22:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding6 = logcatFragment2.binding;
                        Checks.checkNotNull(logcatFragmentBinding6);
                        logcatFragment2.cycleOption((Button) logcatFragmentBinding6.secondOptionButton, 1);
                        break;
                    default:
                        return false;
                }
                return true;
            // Handles keys the same way as kind 0, bound to the third option button.
            case 2:
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                LogcatFragment logcatFragment3 = this.fragment;
                switch (keyCode) {
                    case 19:
                        if (keyEvent.getRepeatCount() == 0) {
                            Fragment fragmentRequireParentFragment3 = logcatFragment3.requireParentFragment();
                            LogcatTriggerFragment logcatTriggerFragment3 = fragmentRequireParentFragment3 instanceof LogcatTriggerFragment ? (LogcatTriggerFragment) fragmentRequireParentFragment3 : null;
                            if (logcatTriggerFragment3 != null) {
                                logcatTriggerFragment3.moveFocusUp();
                            }
                        }
                        break;
                    case 20:
                        if (keyEvent.getRepeatCount() != 0 || logcatFragment3.adapter.getItemCount() <= 0) {
                            return false;
                        }

                        app.databinding.LogcatFragmentBinding logcatFragmentBinding7 = logcatFragment3.binding;
                        Checks.checkNotNull(logcatFragmentBinding7);
                        RecyclerView.LayoutManager layoutManager3 = ((RecyclerView) logcatFragmentBinding7.recyclerView).getLayoutManager();
                        LinearLayoutManager linearLayoutManager3 = layoutManager3 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager3 : null;
                        // For example, if rows 4 to 9 are visible this gives 4 and row 4 gets
                        // focus. During a layout with no visible rows it gives -1, and row 0 is
                        // used instead.
                        int firstPosition3 = linearLayoutManager3 != null ? linearLayoutManager3.findFirstVisibleItemPosition() : 0;
                        logcatFragment3.focusPosition(firstPosition3 >= 0 ? firstPosition3 : 0, false);
                        break;
                    case 21:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding8 = logcatFragment3.binding;
                        Checks.checkNotNull(logcatFragmentBinding8);
                        logcatFragment3.cycleOption((Button) logcatFragmentBinding8.thirdOptionButton, -1);
                        break;
                    case 22:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding9 = logcatFragment3.binding;
                        Checks.checkNotNull(logcatFragmentBinding9);
                        logcatFragment3.cycleOption((Button) logcatFragmentBinding9.thirdOptionButton, 1);
                        break;
                    default:
                        return false;
                }
                return true;
            // Handles keys the same way as kind 0, bound to the fourth option button.
            case 3:
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                LogcatFragment logcatFragment4 = this.fragment;
                switch (keyCode) {
                    case 19:
                        if (keyEvent.getRepeatCount() == 0) {
                            Fragment fragmentRequireParentFragment4 = logcatFragment4.requireParentFragment();
                            // The parent is looked up on each press rather than stored, so the
                            // current parent is the one asked.
                            LogcatTriggerFragment logcatTriggerFragment4 = fragmentRequireParentFragment4 instanceof LogcatTriggerFragment ? (LogcatTriggerFragment) fragmentRequireParentFragment4 : null;
                            if (logcatTriggerFragment4 != null) {
                                logcatTriggerFragment4.moveFocusUp();
                            }
                        }
                        break;
                    case 20:
                        if (keyEvent.getRepeatCount() != 0 || logcatFragment4.adapter.getItemCount() <= 0) {
                            return false;
                        }

                        app.databinding.LogcatFragmentBinding logcatFragmentBinding10 = logcatFragment4.binding;
                        Checks.checkNotNull(logcatFragmentBinding10);
                        RecyclerView.LayoutManager layoutManager4 = ((RecyclerView) logcatFragmentBinding10.recyclerView).getLayoutManager();
                        LinearLayoutManager linearLayoutManager4 = layoutManager4 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager4 : null;
                        int firstPosition4 = linearLayoutManager4 != null ? linearLayoutManager4.findFirstVisibleItemPosition() : 0;
                        logcatFragment4.focusPosition(firstPosition4 >= 0 ? firstPosition4 : 0, false);
                        break;
                    case 21:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding11 = logcatFragment4.binding;
                        Checks.checkNotNull(logcatFragmentBinding11);
                        logcatFragment4.cycleOption((Button) logcatFragmentBinding11.fourthOptionButton, -1);
                        break;
                    case 22:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding12 = logcatFragment4.binding;
                        Checks.checkNotNull(logcatFragmentBinding12);
                        logcatFragment4.cycleOption((Button) logcatFragmentBinding12.fourthOptionButton, 1);
                        break;
                    default:
                        return false;
                }
                return true;
            // Every kind outside 0 to 3, negative values included, drives the fifth option button.
            default:
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                LogcatFragment logcatFragment5 = this.fragment;
                switch (keyCode) {
                    case 19:
                        if (keyEvent.getRepeatCount() == 0) {
                            Fragment fragmentRequireParentFragment5 = logcatFragment5.requireParentFragment();
                            LogcatTriggerFragment logcatTriggerFragment5 = fragmentRequireParentFragment5 instanceof LogcatTriggerFragment ? (LogcatTriggerFragment) fragmentRequireParentFragment5 : null;
                            if (logcatTriggerFragment5 != null) {
                                logcatTriggerFragment5.moveFocusUp();
                            }
                        }
                        break;
                    case 20:
                        if (keyEvent.getRepeatCount() != 0 || logcatFragment5.adapter.getItemCount() <= 0) {
                            return false;
                        }

                        app.databinding.LogcatFragmentBinding logcatFragmentBinding13 = logcatFragment5.binding;
                        Checks.checkNotNull(logcatFragmentBinding13);
                        RecyclerView.LayoutManager layoutManager5 = ((RecyclerView) logcatFragmentBinding13.recyclerView).getLayoutManager();
                        LinearLayoutManager linearLayoutManager5 = layoutManager5 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager5 : null;
                        int firstPosition5 = linearLayoutManager5 != null ? linearLayoutManager5.findFirstVisibleItemPosition() : 0;
                        logcatFragment5.focusPosition(firstPosition5 >= 0 ? firstPosition5 : 0, false);
                        break;
                    case 21:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding14 = logcatFragment5.binding;
                        Checks.checkNotNull(logcatFragmentBinding14);
                        logcatFragment5.cycleOption((Button) logcatFragmentBinding14.fifthOptionButton, -1);
                        break;
                    case 22:
                        app.databinding.LogcatFragmentBinding logcatFragmentBinding15 = logcatFragment5.binding;
                        Checks.checkNotNull(logcatFragmentBinding15);
                        // Right passes +1 and left passes -1, so each press moves one step
                        // relative to the current choice.
                        logcatFragment5.cycleOption((Button) logcatFragmentBinding15.fifthOptionButton, 1);
                        break;
                    default:
                        return false;
                }
                // Reached after up, a handled down, left or right, and the event is consumed.
                return true;
        }
    }
}
