/*
 * Coroutine block that hands a list of codes to the fragment's lazy ActionsViewModel adapter
 * through setItems. invoke builds a fresh copy with create, runs invokeSuspend at once and returns
 * Unit whatever that returns.
 */
package app.settings;

import adapter.model.ActionsViewModel;

import java.util.ArrayList;

public final class SaveCodesContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapDialogFragment fragment;
    public final ArrayList codes;

    public SaveCodesContinuation(RemapDialogFragment remapDialogFragment, ArrayList arrayList, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = remapDialogFragment;
        this.codes = arrayList;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        SaveCodesContinuation created = (SaveCodesContinuation) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SaveCodesContinuation(fragment, codes, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The incoming result goes to android.support.v4.media.session.a_2.Q before any work. The
        // block has no suspension points, so it completes in this single call.
        android.support.v4.media.session.a_2.Q(result);
        ((ActionsViewModel) fragment.adapter.getValue()).setItems(codes);
        return kotlin.Unit.INSTANCE;
    }
}
