/*
 * Coroutine body that copies the view model's current action into its flows by calling applyAction
 * once. invoke creates a new instance bound to the same view model through create, ignoring the
 * scope argument, then runs invokeSuspend directly and returns Unit.
 */
package emu;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class InitialActionLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigButtonEmuViewModel viewModel;

    public InitialActionLoader(ConfigButtonEmuViewModel configButtonEmuViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = configButtonEmuViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        InitialActionLoader initialActionLoader = (InitialActionLoader) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        initialActionLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitialActionLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        ConfigButtonEmuViewModel configButtonEmuViewModel = this.viewModel;
        // Passing the view model's own action makes applyAction reassign action to the same object
        // and set every flow it writes from it, replacing the constructor defaults.
        configButtonEmuViewModel.applyAction(configButtonEmuViewModel.action);
        return Unit.INSTANCE;
    }
}
