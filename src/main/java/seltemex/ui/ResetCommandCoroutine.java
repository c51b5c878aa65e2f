/*
 * Coroutine body that FormViewModel launches from its constructor so the form starts with a newly
 * generated command. It replaces the view model's current command, then copies that command's
 * fields into the form flows. Each invoke makes a fresh instance via create and runs it once with
 * Unit.
 */
package seltemex.ui;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ResetCommandCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FormViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        FormViewModel formViewModel = this.viewModel;
        // Order matters: applyCommand reads currentCommand, which holds the new command only after
        // resetCommand.
        formViewModel.resetCommand();
        formViewModel.applyCommand(formViewModel.currentCommand);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver argument is not kept; only the view model carries over.
        return new ResetCommandCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ResetCommandCoroutine coroutine = (ResetCommandCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public ResetCommandCoroutine(FormViewModel formViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = formViewModel;
    }
}
