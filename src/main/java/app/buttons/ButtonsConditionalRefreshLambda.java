/*
 * Suspend lambda that refreshes ButtonsFragment with a null first argument and the boolean
 * captured at construction. invoke builds a fresh copy through create and runs it at once with
 * Unit.
 */
package app.buttons;

import android.support.v4.media.session.a_2;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ButtonsConditionalRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ButtonsFragment fragment;
    public final boolean refresh;

    public ButtonsConditionalRefreshLambda(ButtonsFragment fragment, boolean refresh, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // create copies the fragment and the refresh flag into a new instance tied to the given
        // continuation. Each call therefore runs on its own object.
        ButtonsConditionalRefreshLambda create = (ButtonsConditionalRefreshLambda) create(coroutineScope2, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        // Runs the body right away and returns Unit whatever invokeSuspend returned.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ButtonsConditionalRefreshLambda(this.fragment, this.refresh, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        // The captured flag is passed through unchanged, so one class serves both true and false
        // refreshes.
        this.fragment.refresh(null, this.refresh);
        return Unit.INSTANCE;
    }
}
