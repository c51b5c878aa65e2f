/*
 * Coroutine body that sends a plain GET to one URL: the URL is normalized through ActionHelper and
 * passed to ResponseWriter.actionLaunch with empty body and headers. create copies the URL into a
 * new instance for each run.
 */
package features.requests.config;

import kotlin.ResultKt;

import app.actions3.ActionHelper;

import app.bridge.ResponseWriter;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class SendRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;

    public SendRequestContinuation(String str, Continuation continuation) {
        super(2, continuation);
        this.url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SendRequestContinuation(this.url, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendRequestContinuation sendRequestContinuation = (SendRequestContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sendRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Reading the shared parser initializes HttpHolder, starting its scope and channel
        // collector if they are not yet running.
        ActionHelper actionHelper = HttpHolder.sharedParser;
        // The method is fixed to GET with empty strings for body and headers, unlike
        // ExecuteRequestContinuation, which sends the entity's own values.
        ResponseWriter.actionLaunch(ActionHelper.normalizeUrl(this.url), "GET", "", "");
        return Unit.INSTANCE;
    }
}
