package app.actions6;

import dev.talbera.meldalin.fragments.menu.MenuFragment;

import coroutines.SuspendLambdaBase;

import continuations.Continuation2;

import concurrent.CoroutineScope;

import functions.SuspendFunction2;

import core.Unit;

/**
 * Coroutine body that clears the fragment's shown result, passing the captured enabled flag. It
 * never suspends.
 */
public final class MenuToggleCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final MenuFragment fragment;
    public final boolean enabled;

    public MenuToggleCoroutine(MenuFragment fragment, boolean enabled, Continuation2 completion) {
        super(2, completion);
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke2(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Runs the copy to completion at once and returns Unit.
        MenuToggleCoroutine coroutine = (MenuToggleCoroutine) this.create((Continuation2) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        // Copies carry the same fragment and flag, so every run shows the same state.
        return new MenuToggleCoroutine(this.fragment, this.enabled, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        this.fragment.showResult(null, this.enabled);
        return Unit.INSTANCE;
    }
}
