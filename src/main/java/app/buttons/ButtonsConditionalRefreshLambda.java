package app.buttons;

import android.support.v4.media.session.a_2;

import coroutines.CoroutineScope;

import dev.talbera.meldalin.fragments.buttons.ButtonsFragment;

import lang.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import suspension.SuspendLambdaBase;

/**
 * Coroutine body that calls fragment.refresh(null, refresh) once, using the flag given at
 * construction.
 */
public final class ButtonsConditionalRefreshLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public final ButtonsFragment fragment;
    public final boolean refresh;

    public ButtonsConditionalRefreshLambda(ButtonsFragment fragment, boolean refresh, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final Object invoke2(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // A new instance runs synchronously for each call, so refresh has completed when Unit is
        // returned.
        ButtonsConditionalRefreshLambda create = (ButtonsConditionalRefreshLambda) create((Continuation2) obj, coroutineScope2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // The flag is passed through so that each created instance refreshes the same way. The
        // scope argument is unused.
        return new ButtonsConditionalRefreshLambda(this.fragment, this.refresh, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        // Unlike the fixed refresh lambdas, this one forwards the stored flag.
        this.fragment.refresh(null, this.refresh);
        return Unit.INSTANCE;
    }
}
