/*
 * Finds, as a coroutine body, the position in the fragment's item list of the last item that the
 * fragment's current save-model action matches, and returns it boxed as an Integer. invoke builds
 * a fresh instance through create and runs invokeSuspend at once with Unit, so each call works on
 * its own copy bound to the same fragment.
 */
package app.actions5;

import android.support.v4.media.session.a_2;

import app.model.Action;
import app.model.ActionItem;
import app.collections.CollectionChecks;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ConcurrentModificationException;
import java.util.List;

public final class FilterIndexContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionListFragment fragment;

    public FilterIndexContinuation(ActionListFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FilterIndexContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FilterIndexContinuation(this.fragment, continuation);
    }

    // Index of the last item matching the action currently being edited, or -1.
    @Override
    public final Object invokeSuspend(Object result) {
        List currentList;
        int index;
        a_2.Q(result);
        ActionListFragment fragment = this.fragment;
        currentList = fragment.items;
        int size = currentList.size();
        int last = CollectionChecks.lastIndex(currentList);
        index = -1;
        if (last >= 0) {
            int i = 0;
            while (true) {
                int next = i + 1;
                // Size is captured before the loop; if the list grows or shrinks during the scan,
                // this throws ConcurrentModificationException instead of reading a shifted or
                // shorter list.
                if (currentList.size() != size) {
                    throw new ConcurrentModificationException();
                }
                ActionItem item = (ActionItem) currentList.get(i);
                // The action is re-read for every item, and a null action matches nothing, which
                // leaves the result at -1. Later matches overwrite earlier ones: with matches at 0
                // and 2 of three items, 2 is returned.
                Action action = fragment.getSaveToModel().action;
                if (action != null && action.matches(item)) {
                    index = i;
                }
                if (i == last) {
                    break;
                }
                i = next;
            }
        }
        return new Integer(index);
    }
}
