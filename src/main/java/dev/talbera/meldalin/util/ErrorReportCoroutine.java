package dev.talbera.meldalin.util;

import app.actions3.ActionHelper;
import app.bridge.ResponseWriter;
import concurrent.CoroutineScope;
import features.requests.config.HttpHolder;
import coroutineimpl.SuspendLambdaBase;
import coroutines.Continuation2;
import functions.SuspendFunction2;
import lang.Unit;
import app.model.Action;
import app.text.StringUtils;

/**
 * Coroutine body that sends a GET to the request's iconPath through ResponseWriter.actionLaunch. A
 * null or blank path sends nothing.
 */
public final class ErrorReportCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final Action request;

    public ErrorReportCoroutine(Action action, Continuation2 completion) {
        super(2, completion);
        this.request = action;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object scope, Object completion) {
        return ((ErrorReportCoroutine) create((Continuation2) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new ErrorReportCoroutine(this.request, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        String iconPath = this.request.iconPath;
        if (iconPath != null && !StringUtils.isBlank(iconPath)) {
            ActionHelper helper = HttpHolder.sharedParser;
            // The path goes through normalizeUrl first. The two trailing arguments are always
            // empty strings.
            ResponseWriter.actionLaunch(ActionHelper.normalizeUrl(iconPath), "GET", "", "");
        }
        return Unit.INSTANCE;
    }
}
