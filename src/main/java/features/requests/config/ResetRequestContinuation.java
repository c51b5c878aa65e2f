/*
 * Coroutine body the view model launches at construction: it replaces the view model's request
 * with a freshly made entity, then pushes that entity's values into the form's state flows. create
 * binds a new instance to the same view model for each run.
 */
package features.requests.config;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RequestViewModel viewModel;

    public ResetRequestContinuation(RequestViewModel requestViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = requestViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ResetRequestContinuation(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetRequestContinuation resetRequestContinuation = (ResetRequestContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        RequestViewModel requestViewModel = this.viewModel;
        // The reset must come first because loadRequest reads the request field; the reverse order
        // would load the previous entity.
        requestViewModel.resetRequest();
        requestViewModel.loadRequest(requestViewModel.request);
        return Unit.INSTANCE;
    }
}
