package features.requests.config;

import android.support.v4.media.session.ResultSupport;

import app.actions3.ActionHelper;

import app.bridge.ResponseWriter;

import app.entity.RequestEntity;

import base.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import lambdas.SuspendLambdaBase;

import jobs.CoroutineScope;

public final class ExecuteRequestContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final RequestEntity request;

    public ExecuteRequestContinuation(RequestEntity requestEntity, Continuation2 continuation) {
        this.request = requestEntity;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ExecuteRequestContinuation(this.request, continuation2);
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        ExecuteRequestContinuation executeRequestContinuation = (ExecuteRequestContinuation) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        executeRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultSupport.throwOnFailure(obj);
        RequestEntity requestEntity = this.request;
        ActionHelper actionHelper = HttpHolder.sharedParser;
        // The method string is the enum constant's name. Body and headers are passed as stored,
        // and the URL is normalized. request must be non-null.
        ResponseWriter.actionLaunch(ActionHelper.normalizeUrl(requestEntity.getUrl()), requestEntity.getRequestType().name(), requestEntity.getData(), requestEntity.getHeaders());
        return Unit.INSTANCE;
    }
}
