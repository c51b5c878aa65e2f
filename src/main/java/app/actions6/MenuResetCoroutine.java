package app.actions6;

import dev.talbera.meldalin.fragments.menu.MenuFragment;

import app.actions5.BaseLoadingFragment;

import coroutines.SuspendLambdaBase;

import continuations.Continuation2;

import concurrent.CoroutineScope;

import functions.SuspendFunction2;

import core.Unit;

/**
 * Coroutine body with the same effect as a refresh: clears the shown result, then observes the
 * fragment's state again.
 */
public final class MenuResetCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final MenuFragment fragment;

    public MenuResetCoroutine(MenuFragment fragment, Continuation2 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke2(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Runs a fresh copy synchronously; the caller always receives Unit.
        MenuResetCoroutine coroutine = (MenuResetCoroutine) this.create((Continuation2) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new MenuResetCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BaseLoadingFragment f = this.fragment;
        f.showResult(null, true);
        f.observeState();
        return Unit.INSTANCE;
    }
}
