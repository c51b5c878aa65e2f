/*
 * A suspend lambda that pushes a prepared item list into MenuActionDialogFragment's items adapter.
 * invoke makes a new copy through create with the same fragment and list and runs its body at
 * once. The body only replaces the adapter contents through setItems.
 */
package app.actions6;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import adapter.model.ActionsViewModel;

public final class ApplyItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuActionDialogFragment fragment;
    public final ArrayList items;

    public ApplyItemsCoroutine(MenuActionDialogFragment fragment, ArrayList items, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create returns a new instance, so each call runs on its own continuation and leaves this
        // object unchanged.
        ApplyItemsCoroutine coroutine = (ApplyItemsCoroutine) this.create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApplyItemsCoroutine(this.fragment, this.items, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The list is handed on as is; setItems wraps the models itself.
        this.fragment.getItemsAdapter().setItems(this.items);
        return Unit.INSTANCE;
    }
}
