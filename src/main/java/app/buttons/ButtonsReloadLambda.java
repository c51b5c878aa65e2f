/*
 * Suspend lambda that refreshes ButtonsFragment with a null first argument and true. invoke builds
 * a new copy for the given continuation and runs its body at once.
 */
package app.buttons;

import android.support.v4.media.session.a_2;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ButtonsReloadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ButtonsFragment fragment;

    public ButtonsReloadLambda(ButtonsFragment fragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // The scope argument is cast but only the continuation reaches create. The scope does not
        // influence the refresh.
        ButtonsReloadLambda create = (ButtonsReloadLambda) create(coroutineScope2, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend runs right away with Unit, and invoke returns Unit no matter what the body
        // returned.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each copy keeps the same fragment reference, so every run refreshes the fragment
        // captured at construction.
        return new ButtonsReloadLambda(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        this.fragment.refresh(null, true);
        return Unit.INSTANCE;
    }
}
