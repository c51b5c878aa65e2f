package app.buttons;

import android.support.v4.media.session.a_2;

import coroutines.CoroutineScope;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.buttons.ButtonsFragment;

import lang.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import suspension.SuspendLambdaBase;

/**
 * Coroutine body that refreshes with the macro_record_stop text and false, unlike the other
 * refresh lambdas, which pass null and true.
 */
public final class ButtonsToastLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public final ButtonsFragment fragment;

    public ButtonsToastLambda(ButtonsFragment fragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke2(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // A fresh instance is built for each call and run at once. The body never suspends, so
        // refresh has finished before Unit is returned.
        ButtonsToastLambda create = (ButtonsToastLambda) create((Continuation2) obj, coroutineScope2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // Only the fragment is copied. The scope argument is ignored.
        return new ButtonsToastLambda(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        ButtonsFragment buttonsFragment = this.fragment;
        // The string is resolved from the fragment's resources at run time, so it follows the
        // current locale.
        String string = buttonsFragment.getResources().getString(R.string.macro_record_stop);
        buttonsFragment.refresh(string, false);
        return Unit.INSTANCE;
    }
}
