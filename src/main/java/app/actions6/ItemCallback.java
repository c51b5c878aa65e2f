/*
 * Scrolls MenuActionDialogFragment's RecyclerView to one end and then focuses that end. Kind 0
 * goes to the first row and any other kind goes to the last row. The focus step is posted to the
 * RecyclerView and not run at once, because the target row's view holder exists only after the
 * scroll is laid out.
 */
package app.actions6;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import app.adapters.ActionModelAdapter;

import app.dialogs.DeferredViewAction;

import app.surface.CompatHelper;

import util.arrays.Checks;

import kotlin.Unit;

public final class ItemCallback implements Function0 {
    public final int kind;
    public final MenuActionDialogFragment fragment;

    public ItemCallback(MenuActionDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MenuActionDialogFragment f;

        switch (this.kind) {
            case 0:
                f = this.fragment;
                CompatHelper binding = f.binding;
                if (binding != null) {
                    ((RecyclerView) binding.closer).scrollToPosition(0);
                    binding = f.binding;
                    if (binding != null) {
                        FragmentTask task = new FragmentTask(f, 0);
                        // Kind 0 returns the Boolean from View.post, while the other kind returns
                        // Unit.
                        return ((RecyclerView) binding.closer).post(task);
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            default:
                f = this.fragment;
                ActionModelAdapter adapter = f.adapter;
                if (adapter == null) {
                    Checks.throwUninitialized("adapter");
                    throw null;
                }

                // Example: with 4 items last is 3; with an empty adapter last is -1 and the method
                // returns without scrolling.
                int last = adapter.getItemCount() - 1;
                if (last >= 0) {
                    CompatHelper listBinding = f.binding;
                    if (listBinding != null) {
                        ((RecyclerView) listBinding.closer).scrollToPosition(last);
                        listBinding = f.binding;
                        if (listBinding != null) {
                            // The deferred action gets the same last position, so the focus step
                            // targets the row the list was just scrolled to.
                            DeferredViewAction action = new DeferredViewAction(last, 9, f);
                            ((RecyclerView) listBinding.closer).post(action);
                            return Unit.INSTANCE;
                        } else {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else {
                    return Unit.INSTANCE;
                }
        }
    }
}
