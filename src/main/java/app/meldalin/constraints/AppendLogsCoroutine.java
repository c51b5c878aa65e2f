package app.meldalin.constraints;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionExtensionsKt;

/**
 * Appends newly loaded items after those the adapter already holds.
 */
public final class AppendLogsCoroutine extends lambdas.SuspendLambdaBase implements functions.SuspendFunction2 {
    public final AppPickerDialogFragment fragment;
    public final ArrayList items;

    public AppendLogsCoroutine(AppPickerDialogFragment appPickerDialogFragment, ArrayList arrayList, continuations.Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = appPickerDialogFragment;
        this.items = arrayList;
    }

    @Override
    public final continuations.Continuation2 create(continuations.Continuation2 continuation2, Object obj) {
        return new AppendLogsCoroutine(this.fragment, this.items, continuation2);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object obj, Object obj2) {
        return ((AppendLogsCoroutine) create((continuations.Continuation2) obj2, (coroutines.CoroutineScope) obj)).invokeSuspend(runtime.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        List list = (List) this.fragment.adapter.s.c.d;
        // The current list is copied, not changed, and the copy is handed to C. For example, 3
        // held plus 2 new gives 5, in that order.
        ArrayList newList = CollectionExtensionsKt.toMutableList(list);
        newList.addAll(this.items);
        this.fragment.adapter.C(newList);
        return runtime.Unit.INSTANCE;
    }
}
