package app.buttons;

import android.support.v4.media.session.a_2;

import coroutines.CoroutineScope;

import dev.talbera.meldalin.fragments.buttons.ButtonsFragment;

import lang.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import suspension.SuspendLambdaBase;

/**
 * Coroutine body that calls fragment.refresh(null, true) exactly once.
 */
public final class ButtonsRefreshLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public final ButtonsFragment fragment;

    public ButtonsRefreshLambda(ButtonsFragment fragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke2(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // A fresh instance is built for each call and run at once with Unit. The body never
        // suspends, so the call returns Unit after refresh.
        ButtonsRefreshLambda create = (ButtonsRefreshLambda) create((Continuation2) obj, coroutineScope2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // Only the fragment is copied. The scope argument is not used.
        return new ButtonsRefreshLambda(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        this.fragment.refresh(null, true);
        return Unit.INSTANCE;
    }
}
