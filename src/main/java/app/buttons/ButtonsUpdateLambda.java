/*
 * Suspend lambda that refreshes ButtonsFragment with a null first argument and true. invoke
 * creates a copy bound to the supplied continuation and runs it straight away.
 */
package app.buttons;

import android.support.v4.media.session.a_2;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ButtonsUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ButtonsFragment fragment;

    public ButtonsUpdateLambda(ButtonsFragment fragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        // The scope is cast but not kept. create receives only the continuation and copies the
        // captured fragment.
        ButtonsUpdateLambda create = (ButtonsUpdateLambda) create(coroutineScope2, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        // The body runs at once with Unit, and invoke returns Unit whatever invokeSuspend yields.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Every copy points at the same fragment, so the refresh always targets the fragment given
        // at construction.
        return new ButtonsUpdateLambda(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        this.fragment.refresh(null, true);
        return Unit.INSTANCE;
    }
}
