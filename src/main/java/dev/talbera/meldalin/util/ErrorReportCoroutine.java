/*
 * Suspend lambda that, when run, sends a GET request through ResponseWriter.actionLaunch to the
 * Action's iconPath after ActionHelper.normalizeUrl rewrites it, with empty third and fourth
 * arguments. invoke builds a fresh instance through create and runs it at once with Unit.
 */
package dev.talbera.meldalin.util;

import app.actions3.ActionHelper;
import app.bridge.ResponseWriter;
import kotlinx.coroutines.CoroutineScope;
import features.requests.config.HttpHolder;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.model.Action;
import app.text.StringUtils;

public final class ErrorReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Action request;

    public ErrorReportCoroutine(Action action, Continuation completion) {
        super(2, completion);
        this.request = action;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object scope, Object completion) {
        return ((ErrorReportCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only the Action is carried over. The value argument is ignored.
        return new ErrorReportCoroutine(this.request, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        String iconPath = this.request.iconPath;
        // A null or blank iconPath skips the request, and the coroutine finishes with Unit.
        if (iconPath != null && !StringUtils.isBlank(iconPath)) {
            ActionHelper helper = HttpHolder.sharedParser;
            ResponseWriter.actionLaunch(ActionHelper.normalizeUrl(iconPath), "GET", "", "");
        }
        return Unit.INSTANCE;
    }
}
