package app.config.ui;

import app.adapters.ItemAdapter;
import app.binding.FormBinding2;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;
import dev.talbera.meldalin.util.ListDiffCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Replaces the adapter's items with the collected list and then posts follow-up work to the list
 * view.
 */
public final class UpdateAdapterContinuation extends k4.i_2 implements s4.p_2 {
    public final ConfigIntentFragment fragment;
    public Object pendingItems;

    public UpdateAdapterContinuation(ConfigIntentFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object items, Object continuation) {
        return ((UpdateAdapterContinuation) this.m((i4.c_2) continuation, (List) items))
                .o(e4.n_2.a);
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object items) {
        UpdateAdapterContinuation next = new UpdateAdapterContinuation(this.fragment, continuation);
        // The list is kept in a field because h passes only the unit value on to o.
        next.pendingItems = items;
        return next;
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Collection items = (List) pendingItems;
        ItemAdapter adapter;
        K0.n_2 diffResult;
        ArrayList current;
        // A non-empty list has to be an ArrayList. An empty one clears the adapter.
        if (!items.isEmpty()) {
            adapter = fragment.adapter;
            // Running before the adapter is created fails here with an error naming "adapter".
            if (adapter == null) {
                t4.k_2.m("adapter");
                throw null;
            }

            ArrayList list = (ArrayList) items;
            // The callback is built over adapter.items itself, so it is created before that list
            // is cleared and refilled.
            diffResult = K0.r_2.c(new ListDiffCallback(1, current = adapter.items, list), false);
            current.clear();
            current.addAll(list);
            diffResult.a(new B.b_2(21, adapter));
        } else {
            adapter = fragment.adapter;
            if (adapter == null) {
                t4.k_2.m("adapter");
                throw null;
            }

            ArrayList list = new ArrayList<>();
            diffResult = K0.r_2.c(new ListDiffCallback(1, current = adapter.items, list), false);
            current.clear();
            current.addAll(list);
            diffResult.a(new B.b_2(21, adapter));
        }

        FormBinding2 binding = fragment.binding;
        // The binding must still exist, so this cannot run after the fragment's view is gone.
        t4.k_2.c(binding);
        Runnable runnable = new com.google.android.datatransport.runtime.scheduling.jobscheduling.d_2(14, fragment);
        // Posting runs the fragment task later on the view's queue, not inside this update.
        binding.recyclerView.post(runnable);
        return e4.n_2.a;
    }
}
