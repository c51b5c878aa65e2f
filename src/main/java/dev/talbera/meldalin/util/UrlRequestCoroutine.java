/*
 * Takes the URL stored in an Action's iconPath field and, when one is present, passes it with the
 * action's category and label to AppUtils.logMessageWithEscapes. A null iconPath, or one for which
 * B4.l_2.s0 returns true, makes the coroutine return Unit without that call. It uses the same
 * guard as HttpGetCoroutine but does not normalize the URL.
 */
package dev.talbera.meldalin.util;

import app.model.Action;
import app.util.AppUtils;
import tcp.SocketPool;

/** Coroutine that hands a non-blank action URL to the sender. */
public final class UrlRequestCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Action request;

    public UrlRequestCoroutine(Action action, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.request = action;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((UrlRequestCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new UrlRequestCoroutine(this.request, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Action action = this.request;
        String url = action.iconPath;
        if (url == null || B4.l_2.s0(url)) {
            return kotlin.Unit.INSTANCE;
        }
        kotlinx.coroutines.CoroutineScope scope = SocketPool.scope;
        // The arguments go in the order category, label, URL, and the URL is passed exactly as
        // read, without ActionHelper.normalizeUrl.
        AppUtils.logMessageWithEscapes(action.category, action.label, url);
        return kotlin.Unit.INSTANCE;
    }
}
