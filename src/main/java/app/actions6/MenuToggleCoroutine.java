/*
 * A suspend lambda that calls MenuFragment.showResult with null and the boolean it was built with.
 * invoke makes a new copy through create, which copies that boolean, and runs its body at once. It
 * does not start observing state again.
 */
package app.actions6;

import dev.talbera.meldalin.fragments.menu.MenuFragment;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MenuToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuFragment fragment;
    public final boolean enabled;

    public MenuToggleCoroutine(MenuFragment fragment, boolean enabled, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        MenuToggleCoroutine coroutine = (MenuToggleCoroutine) this.create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MenuToggleCoroutine(this.fragment, this.enabled, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The enabled value fixed at construction is passed on as showResult's second argument.
        this.fragment.showResult(null, this.enabled);
        return Unit.INSTANCE;
    }
}
