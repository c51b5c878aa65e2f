/*
 * Suspend lambda that refreshes ButtonsFragment with a null first argument and true. invoke
 * creates a new instance bound to the supplied continuation and runs it at once.
 */
package app.buttons;

import android.support.v4.media.session.a_2;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ButtonsRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ButtonsFragment fragment;

    public ButtonsRefreshLambda(ButtonsFragment fragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // The coroutine scope is cast but not stored. create uses only the continuation and the
        // captured fragment.
        ButtonsRefreshLambda create = (ButtonsRefreshLambda) create(coroutineScope2, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        // The body runs right away with Unit as its input, and invoke returns Unit regardless of
        // the body's result.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // The copy shares the same fragment reference, so refreshes always target the fragment
        // captured when this lambda was built.
        return new ButtonsRefreshLambda(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        this.fragment.refresh(null, true);
        return Unit.INSTANCE;
    }
}
