/*
 * A coroutine body that receives a list of extras, applies it to the fragment's ItemAdapter with
 * DiffUtil, then posts onExtrasShown to the RecyclerView. create stores the list in pendingItems
 * on a new instance, and invoke runs create and then invokeSuspend. The adapter's own backing list
 * is cleared and refilled in place, and the computed diff is dispatched afterward, so the
 * RecyclerView is told only about rows that changed.
 */
package app.config.ui;

import app.adapters.ItemAdapter;
import app.binding.FormBinding2;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;
import dev.talbera.meldalin.util.ListDiffCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UpdateAdapterContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigIntentFragment fragment;
    public Object pendingItems;

    public UpdateAdapterContinuation(ConfigIntentFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object items, Object continuation) {
        return ((UpdateAdapterContinuation) this.create((List) items, (kotlin.coroutines.Continuation) continuation))
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object items, kotlin.coroutines.Continuation continuation) {
        UpdateAdapterContinuation next = new UpdateAdapterContinuation(this.fragment, continuation);
        next.pendingItems = items;
        return next;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Collection items = (List) pendingItems;
        ItemAdapter adapter;
        androidx.recyclerview.widget.DiffUtil.DiffResult diffResult;
        ArrayList current;
        // A non-empty list is cast to ArrayList, so the incoming List must be one; an empty list
        // is swapped for a new ArrayList, which clears the adapter.
        if (!items.isEmpty()) {
            adapter = fragment.adapter;
            if (adapter == null) {
                t4.k_2.m("adapter");
                throw null;
            }

            ArrayList list = (ArrayList) items;
            // The diff must be computed while current still holds the old rows, since current goes
            // to ListDiffCallback and is cleared right after; detectMoves is false.
            diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(new ListDiffCallback(1, current = adapter.getItems(), list), false);
            current.clear();
            current.addAll(list);
            // Dispatch comes after the refill, so the notified adapter already holds the new
            // contents.
            diffResult.dispatchUpdatesTo(new androidx.recyclerview.widget.AdapterListUpdateCallback(adapter));
        } else {
            adapter = fragment.adapter;
            if (adapter == null) {
                t4.k_2.m("adapter");
                throw null;
            }

            ArrayList list = new ArrayList<>();
            diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(new ListDiffCallback(1, current = adapter.getItems(), list), false);
            current.clear();
            current.addAll(list);
            diffResult.dispatchUpdatesTo(new androidx.recyclerview.widget.AdapterListUpdateCallback(adapter));
        }

        FormBinding2 binding = fragment.binding;
        t4.k_2.c(binding);
        // Posting delays onExtrasShown until the view's message queue runs it, after the adapter
        // updates above have been dispatched.
        Runnable runnable = fragment::onExtrasShown;
        binding.recyclerView.post(runnable);
        return kotlin.Unit.INSTANCE;
    }
}
