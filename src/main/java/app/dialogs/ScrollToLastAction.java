/*
 * Function0 that, depending on kind, scrolls the DeviceNameFragment list to its first or its last
 * row and posts a follow-up to the list, so that it runs after the scroll's layout pass. Kind 0
 * returns the boolean from post; every other kind returns Unit.
 */
package app.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.DispatchTask;

import app.adapters.ActionModelAdapter;

import kotlin.jvm.functions.Function0;

import util.arrays.Checks;

import kotlin.Unit;

import ui.ListBinding;

public final class ScrollToLastAction implements Function0 {
    /**
     * 0 selects the first row; any other value selects the last row.
     */
    public final int kind;
    public final DeviceNameFragment owner;

    public ScrollToLastAction(DeviceNameFragment deviceNameFragment, int i) {
        this.kind = i;
        this.owner = deviceNameFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DeviceNameFragment deviceNameFragment = this.owner;
                ListBinding binding = deviceNameFragment.binding;
                if (binding != null) {
                    ((RecyclerView) binding.recyclerView).scrollToPosition(0);
                    ListBinding binding2 = deviceNameFragment.binding;
                    if (binding2 != null) {
                        // Built with 4 and the fragment, and posted so it runs after the scroll to
                        // row 0 has been laid out.
                        DispatchTask task = new DispatchTask(4, deviceNameFragment);
                        // Returns post's result, true when the runnable was placed in the queue.
                        return ((RecyclerView) binding2.recyclerView).post(task);
                    }
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                Checks.throwUninitialized("binding");
                throw null;
            default:
                DeviceNameFragment deviceNameFragment2 = this.owner;
                ActionModelAdapter actionModelAdapter = deviceNameFragment2.adapter;
                if (actionModelAdapter == null) {
                    Checks.throwUninitialized("adapter");
                    throw null;
                }
                // Last adapter position; e.g. 5 items give 4, while an empty adapter gives -1 and
                // nothing is scrolled or focused.
                int itemCount = actionModelAdapter.getItemCount() - 1;
                if (itemCount >= 0) {
                    ListBinding binding3 = deviceNameFragment2.binding;
                    if (binding3 != null) {
                        ((RecyclerView) binding3.recyclerView).scrollToPosition(itemCount);
                        ListBinding binding4 = deviceNameFragment2.binding;
                        if (binding4 != null) {
                            // Posted rather than run now, because the row at itemCount is only
                            // laid out after the scroll; DeferredViewAction kind 0 then focuses
                            // it.
                            DeferredViewAction action = new DeferredViewAction(itemCount, 0, deviceNameFragment2);
                            ((RecyclerView) binding4.recyclerView).post(action);
                        } else {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
