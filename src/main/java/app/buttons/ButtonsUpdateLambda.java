package app.buttons;

import android.support.v4.media.session.a_2;

import coroutines.CoroutineScope;

import dev.talbera.meldalin.fragments.buttons.ButtonsFragment;

import lang.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import suspension.SuspendLambdaBase;

/**
 * Coroutine body that calls fragment.refresh(null, true) a single time.
 */
public final class ButtonsUpdateLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public final ButtonsFragment fragment;

    public ButtonsUpdateLambda(ButtonsFragment fragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke2(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // Creates a new instance for each call and runs it straight away. The body cannot suspend,
        // so Unit follows refresh directly.
        ButtonsUpdateLambda create = (ButtonsUpdateLambda) create((Continuation2) obj, coroutineScope2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // Keeps only the fragment. The scope argument is dropped.
        return new ButtonsUpdateLambda(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        this.fragment.refresh(null, true);
        return Unit.INSTANCE;
    }
}
