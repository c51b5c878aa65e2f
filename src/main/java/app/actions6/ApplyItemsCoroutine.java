package app.actions6;

import java.util.ArrayList;

import coroutines.SuspendLambdaBase;

import continuations.Continuation2;

import concurrent.CoroutineScope;

import functions.SuspendFunction2;

import core.Unit;

import adapter.model.ActionsViewModel;

/**
 * Hands a prepared item list to the dialog's actions view model. Every copy shares the same list
 * instance captured at creation.
 */
public final class ApplyItemsCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final MenuActionDialogFragment fragment;
    public final ArrayList items;

    public ApplyItemsCoroutine(MenuActionDialogFragment fragment, ArrayList items, Continuation2 completion) {
        super(2, completion);
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final Object invoke2(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ApplyItemsCoroutine coroutine = (ApplyItemsCoroutine) this.create((Continuation2) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new ApplyItemsCoroutine(this.fragment, this.items, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        ((ActionsViewModel) this.fragment.adapterLazy.getValue()).setItems(this.items);
        return Unit.INSTANCE;
    }
}
