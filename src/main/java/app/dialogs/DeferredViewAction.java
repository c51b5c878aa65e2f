/*
 * Runnable that carries one int and one target object and, chosen by kind, performs a deferred UI
 * step on that target, usually posted to a view so it runs after the next layout. Several kinds
 * focus the row view at a list position in some fragment's RecyclerView. Others set a text cursor,
 * report a font failure code, apply uniform padding, set a side sheet state, or cap a dialog's
 * height. The meaning of position depends on kind, and target must be of the type that kind casts
 * to, or run throws ClassCastException.
 */
package app.dialogs;

import app.meldalin.constraints.LogcatFragment;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.FragmentItemsBinding;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager;

import app.tasks2.ScreenBinding;

import app.actions5.ActionListFragment;

import app.actions5.AppPickerFragment;

import app.actions5.BaseLoadingFragment;

import bindings.PickerBinding;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import app.touch.WeatherWidget;

import app.actions6.MenuActionDialogFragment;


import util.arrays.Checks;

import ui.ListBinding;

public final class DeferredViewAction implements Runnable {
    /**
     * Object acted on; its required type is fixed by kind.
     */
    public final Object target;
    /**
     * Adapter position, cursor index, failure code, padding, sheet state or pixel height,
     * depending on kind.
     */
    public final int position;
    /**
     * Selects the branch in run; any value outside 0 to 8, negatives included, takes the default
     * branch.
     */
    public final int kind;

    /**
     * Argument order differs from field order: position first, then kind, then target; e.g.
     * ScrollToLastAction passes (itemCount, 0, fragment).
     */
    public DeferredViewAction(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0: focuses the row at position in the DeviceNameFragment list.
                ListBinding binding = ((DeviceNameFragment) target).binding;
                if (binding != null) {
                    // Returns null when that row is not laid out, e.g. still off screen, and then
                    // nothing gets focus; this is why callers scroll first and post this runnable.
                    ViewHolder holder = ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        View view = holder.itemView;
                        if (view != null) {
                            view.requestFocus();
                            return;
                        }
                        return;
                    }
                    return;
                }
                Checks.throwUninitialized("binding");
                throw null;
            case 1:
                // Kind 1: the same focus step on the LogcatFragment list; here a null binding
                // fails the not-null check instead of the uninitialized report.
                app.databinding.LogcatFragmentBinding logBinding = ((LogcatFragment) target).getBinding();
                Checks.checkNotNull(logBinding);
                ViewHolder holder2 = ((RecyclerView) logBinding.recyclerView).findViewHolderForAdapterPosition(position);
                if (holder2 != null) {
                    View view2 = holder2.itemView;
                    if (view2 != null) {
                        view2.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((EditText) target).setSelection(position);
                return;
            case 3:
                ((FontCallback) target).onFontRetrievalFailed(position);
                return;
            case 4:
                WeatherWidget weatherWidget = (WeatherWidget) target;
                // Kind 4: one value is used for all four sides; e.g. 8 gives 8 px left, top, right
                // and bottom.
                int padding = position;
                weatherWidget.setPadding(padding, padding, padding, padding);
                return;
            case 5:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                // The sheet view is held weakly; if it is gone the state change is skipped.
                // Here position is a side sheet state (SideSheetBehavior's view reference and settle
                // call are private; setState skips the change likewise while no view is attached).
                sideSheetBehavior.setState(position);
                return;
            case 6:
                // Kind 6: focus step for a BaseLoadingFragment list.
                ScreenBinding screenBinding = ((BaseLoadingFragment) target).binding;
                Checks.checkNotNull(screenBinding);
                ViewHolder holder3 = ((RecyclerView) screenBinding.recyclerView).findViewHolderForAdapterPosition(position);
                if (holder3 != null) {
                    View view4 = holder3.itemView;
                    if (view4 != null) {
                        view4.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                // Kind 7: unlike the other focus kinds, this first checks visibility on a
                // DpadRecyclerView and scrolls if needed.
                ActionListFragment actionListFragment = (ActionListFragment) target;
                FragmentItemsBinding dpadBinding = actionListFragment.binding;
                Checks.checkNotNull(dpadBinding);
                PivotLayoutManager pivotLayoutManager = ((DpadRecyclerView) dpadBinding.recycler).g1;
                // Both bounds stay -1 when no layout manager is attached, so any position of 0 or
                // more counts as out of range; with first 2 and last 7, position 9 scrolls and
                // position 5 does not.
                int last = -1;
                int first;
                if (pivotLayoutManager != null) {
                    first = pivotLayoutManager.findFirstVisibleItemPosition();
                } else {
                    first = -1;
                }
                FragmentItemsBinding dpadBinding2 = actionListFragment.binding;
                Checks.checkNotNull(dpadBinding2);
                PivotLayoutManager pivotLayoutManager2 = ((DpadRecyclerView) dpadBinding2.recycler).g1;
                if (pivotLayoutManager2 != null) {
                    last = pivotLayoutManager2.findLastVisibleItemPosition();
                }
                // Scroll only when the position lies outside the range of laid-out children.
                if (first > position || position > last) {
                    FragmentItemsBinding dpadBinding3 = actionListFragment.binding;
                    Checks.checkNotNull(dpadBinding3);
                    ((DpadRecyclerView) dpadBinding3.recycler).scrollToPosition(position);
                }
                FragmentItemsBinding dpadBinding4 = actionListFragment.binding;
                Checks.checkNotNull(dpadBinding4);
                RecyclerView.LayoutManager layoutManager = ((DpadRecyclerView) dpadBinding4.recycler).getLayoutManager();
                // Looked up right after a possible scroll; if the new layout has not happened yet,
                // findViewByPosition returns null and no view gets focus.
                View focusView = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
                if (focusView != null) {
                    focusView.requestFocus();
                    return;
                }
                return;
            case 8:
                // Kind 8: the dialog window wraps its width and takes as height the smaller of the
                // container's measured height and position; e.g. 900 and 600 give 600.
                AppPickerFragment appPickerFragment = (AppPickerFragment) target;
                PickerBinding pickerBinding = appPickerFragment.binding;
                if (pickerBinding != null) {
                    int measuredHeight = ((LinearLayout) pickerBinding.container).getMeasuredHeight();
                    Dialog dialog = appPickerFragment.getDialog();
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // -2 is WRAP_CONTENT for the width.
                            window.setLayout(-2, Math.min(measuredHeight, position));
                            return;
                        }
                        return;
                    }
                    return;
                }
                Checks.throwUninitialized("binding");
                throw null;
            default:
                // Any other kind: focus step on the MenuActionDialogFragment list held in the
                // binding's closer field.
                app.surface.CompatHelper menuBinding = ((MenuActionDialogFragment) target).binding;
                if (menuBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                ViewHolder holder4 = ((RecyclerView) menuBinding.closer).findViewHolderForAdapterPosition(position);
                if (holder4 != null) {
                    View view5 = holder4.itemView;
                    if (view5 != null) {
                        view5.requestFocus();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
