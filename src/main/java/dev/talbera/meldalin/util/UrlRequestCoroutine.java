package dev.talbera.meldalin.util;

import actions.Action;
import sender.UrlActionSender;
import tcp.SocketPool;

/** Coroutine that hands a non-blank action URL to the sender. */
public final class UrlRequestCoroutine extends k4.i_2 implements s4.p_2 {
    public final Action request;

    public UrlRequestCoroutine(Action action, i4.c_2 completion) {
        super(2, completion);
        this.request = action;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((UrlRequestCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new UrlRequestCoroutine(this.request, completion);
    }

    @Override
    public final Object o(Object result) {
        // Rethrows a failed incoming result before reading the action.
        android.support.v4.media.session.a_2.Q(result);
        Action action = this.request;
        String url = action.url;
        // Null or blank URLs are skipped silently; nothing is sent.
        if (url == null || B4.l_2.s0(url)) {
            return e4.n_2.a;
        }
        I4.c_2 scope = SocketPool.scope;
        // The action's level and tag travel with the URL to the sender.
        UrlActionSender.send(action.level, action.tag, url);
        return e4.n_2.a;
    }
}
