/*
 * Suspend lambda that refreshes ButtonsFragment with the macro_record_stop string resource and
 * false. invoke creates a fresh copy for the given continuation and runs it at once.
 */
package app.buttons;

import android.support.v4.media.session.a_2;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.ButtonsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ButtonsToastLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ButtonsFragment fragment;

    public ButtonsToastLambda(ButtonsFragment fragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // Only the continuation is passed into create. The scope argument is cast but has no other
        // use.
        ButtonsToastLambda create = (ButtonsToastLambda) create(coroutineScope2, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        // The body runs right away with Unit, and invoke returns Unit regardless of the body's
        // result.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ButtonsToastLambda(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        ButtonsFragment buttonsFragment = this.fragment;
        // The string is read from the fragment's resources when the body runs, so it follows the
        // locale current at that moment.
        String string = buttonsFragment.getResources().getString(R.string.macro_record_stop);
        // The other refresh lambdas pass null and true, while this one passes the message and
        // false.
        buttonsFragment.refresh(string, false);
        return Unit.INSTANCE;
    }
}
