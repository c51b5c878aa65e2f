/*
 * Appends a batch of items to the app picker dialog's adapter from a coroutine. invoke builds a
 * fresh copy of the lambda through create and runs invokeSuspend. That step reads the adapter
 * store's current list, copies it, adds the batch at the end and hands the new list back to the
 * adapter.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionExtensions;

public final class AppendLogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppPickerDialogFragment fragment;
    public final ArrayList items;

    public AppendLogsCoroutine(AppPickerDialogFragment appPickerDialogFragment, ArrayList arrayList, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = appPickerDialogFragment;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new AppendLogsCoroutine(this.fragment, this.items, continuation2);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AppendLogsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        List list = (List) this.fragment.adapter.store.items.list;
        // Works on a copy so the list the store currently holds is not changed in place; with an
        // empty batch the adapter still receives a new, equal list.
        ArrayList newList = CollectionExtensions.toMutableList(list);
        newList.addAll(this.items);
        this.fragment.adapter.setItems(newList);
        return Unit.INSTANCE;
    }
}
