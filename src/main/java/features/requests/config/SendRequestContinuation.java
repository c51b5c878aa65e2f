package features.requests.config;

import android.support.v4.media.session.ResultSupport;

import app.actions3.ActionHelper;

import app.bridge.ResponseWriter;

import base.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import lambdas.SuspendLambdaBase;

import jobs.CoroutineScope;

public final class SendRequestContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final String url;

    public SendRequestContinuation(String str, Continuation2 continuation) {
        this.url = str;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new SendRequestContinuation(this.url, continuation2);
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        SendRequestContinuation sendRequestContinuation = (SendRequestContinuation) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        sendRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultSupport.throwOnFailure(obj);
        ActionHelper actionHelper = HttpHolder.sharedParser;
        // Always sends GET with an empty body and empty headers. The URL is normalized first.
        ResponseWriter.actionLaunch(ActionHelper.normalizeUrl(this.url), "GET", "", "");
        return Unit.INSTANCE;
    }
}
