package app.buttons;

import android.support.v4.media.session.a_2;

import coroutines.CoroutineScope;

import dev.talbera.meldalin.fragments.buttons.ButtonsFragment;

import lang.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import suspension.SuspendLambdaBase;

/**
 * Coroutine body that performs one fragment.refresh(null, true).
 */
public final class ButtonsReloadLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public final ButtonsFragment fragment;

    public ButtonsReloadLambda(ButtonsFragment fragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke2(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // Each call builds a new instance and runs its body synchronously with Unit. Unit is
        // returned once refresh has finished.
        ButtonsReloadLambda create = (ButtonsReloadLambda) create((Continuation2) obj, coroutineScope2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // Copies just the fragment. The scope argument plays no part.
        return new ButtonsReloadLambda(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        this.fragment.refresh(null, true);
        return Unit.INSTANCE;
    }
}
