package dev.talbera.meldalin.util;

import actions.Action;
import features.requests.config.HttpHolder;
import requests.HttpRequests;
import app.actions3.ActionHelper;

/** Coroutine that sends a GET request to a non-blank action URL. */
public final class HttpGetCoroutine extends k4.i_2 implements s4.p_2 {
    public final Action request;

    public HttpGetCoroutine(Action action, i4.c_2 completion) {
        super(2, completion);
        this.request = action;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((HttpGetCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new HttpGetCoroutine(this.request, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Action action = this.request;
        String url = action.url;
        // Null or blank URLs end the coroutine without a request.
        if (url == null || B4.l_2.s0(url)) {
            return e4.n_2.a;
        }
        ActionHelper helper = HttpHolder.actionHelper;
        // The URL is normalised before sending; the method is GET and the two further string
        // arguments are empty.
        HttpRequests.send(ActionHelper.normalizeUrl(url), "GET", "", "");
        return e4.n_2.a;
    }
}
