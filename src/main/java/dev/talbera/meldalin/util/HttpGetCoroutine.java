/*
 * Issues a GET for an Action whose target URL is stored in its iconPath field. The URL is
 * normalized by ActionHelper.normalizeUrl and passed to ResponseWriter.actionLaunch with the
 * method "GET" and empty strings for the two remaining arguments. A null URL, or one for which
 * B4.l_2.s0 returns true, ends the coroutine without a request.
 */
package dev.talbera.meldalin.util;

import app.model.Action;
import features.requests.config.HttpHolder;
import app.bridge.ResponseWriter;
import app.actions3.ActionHelper;

/** Coroutine that sends a GET request to a non-blank action URL. */
public final class HttpGetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Action request;

    public HttpGetCoroutine(Action action, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.request = action;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((HttpGetCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new HttpGetCoroutine(this.request, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Action action = this.request;
        // The request target comes from iconPath; UrlRequestCoroutine reads the same field for its
        // own call.
        String url = action.iconPath;
        if (url == null || B4.l_2.s0(url)) {
            return kotlin.Unit.INSTANCE;
        }
        ActionHelper helper = HttpHolder.sharedParser;
        ResponseWriter.actionLaunch(ActionHelper.normalizeUrl(url), "GET", "", "");
        return kotlin.Unit.INSTANCE;
    }
}
