package features.requests.config;

import android.support.v4.media.session.ResultSupport;

import jobs.CoroutineScope;

import base.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import lambdas.SuspendLambdaBase;

/**
 * Launched from the RequestViewModel constructor. It replaces the initial empty entity with a
 * generated one and fills the state flows.
 */
public final class ResetRequestContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final RequestViewModel viewModel;

    public ResetRequestContinuation(RequestViewModel requestViewModel, Continuation2 continuation) {
        this.viewModel = requestViewModel;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ResetRequestContinuation(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        ResetRequestContinuation resetRequestContinuation = (ResetRequestContinuation) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        resetRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultSupport.throwOnFailure(obj);
        RequestViewModel requestViewModel = this.viewModel;
        // The order matters. resetRequest replaces request first, so loadRequest reads the new
        // entity.
        requestViewModel.resetRequest();
        requestViewModel.loadRequest(requestViewModel.request);
        return Unit.INSTANCE;
    }
}
