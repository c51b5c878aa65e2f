/*
 * Coroutine body that runs a saved request: it normalizes the entity's URL through ActionHelper
 * and passes the URL, method name, body and headers to ResponseWriter.actionLaunch. create makes a
 * new instance with the same entity for each run.
 */
package features.requests.config;

import kotlin.ResultKt;

import app.actions3.ActionHelper;

import app.bridge.ResponseWriter;

import app.entity.RequestEntity;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class ExecuteRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RequestEntity request;

    public ExecuteRequestContinuation(RequestEntity requestEntity, Continuation continuation) {
        super(2, continuation);
        this.request = requestEntity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ExecuteRequestContinuation(this.request, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ExecuteRequestContinuation executeRequestContinuation = (ExecuteRequestContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        executeRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        RequestEntity requestEntity = this.request;
        // Reading this field initializes HttpHolder, whose static block starts its scope and
        // channel collector before the request is launched.
        ActionHelper actionHelper = HttpHolder.sharedParser;
        // The method goes out as the enum constant's name, so a POST request type is sent as
        // "POST".
        ResponseWriter.actionLaunch(ActionHelper.normalizeUrl(requestEntity.getUrl()), requestEntity.getRequestType().name(), requestEntity.getData(), requestEntity.getHeaders());
        return Unit.INSTANCE;
    }
}
