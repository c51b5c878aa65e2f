/*
 * A suspend lambda with the same steps as the refresh lambda for MenuFragment. invoke makes a new
 * copy through create and runs it at once. The body calls showResult with null and true, and then
 * observeState.
 */
package app.actions6;

import dev.talbera.meldalin.fragments.menu.MenuFragment;

import app.actions5.BaseLoadingFragment;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MenuResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuFragment fragment;

    public MenuResetCoroutine(MenuFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        MenuResetCoroutine coroutine = (MenuResetCoroutine) this.create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call gets a new instance bound to the same fragment, so this object is never
        // resumed.
        return new MenuResetCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BaseLoadingFragment f = this.fragment;
        // showResult runs first, then observeState, so the result view is already set up when new
        // state arrives.
        f.showResult(null, true);
        f.observeState();
        return Unit.INSTANCE;
    }
}
