package dev.talbera.meldalin.util;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/** Coroutine that stores the snapshot, notifies the listeners and schedules the next refresh. */
public final class ListenerDispatchCoroutine extends k4.i_2 implements s4.p_2 {
    public final SystemInfoProvider owner;
    public final SystemSnapshot source;
    public final List listeners;
    public final JSONArray payload;

    public ListenerDispatchCoroutine(SystemInfoProvider provider, SystemSnapshot snapshot, List list, JSONArray jSONArray, i4.c_2 completion) {
        super(2, completion);
        this.owner = provider;
        this.source = snapshot;
        this.listeners = list;
        this.payload = jSONArray;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((ListenerDispatchCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new ListenerDispatchCoroutine(this.owner, this.source, this.listeners, this.payload, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        SystemSnapshot snapshot = this.source;
        SystemInfoProvider provider = this.owner;
        // The snapshot is stored before listeners run, so a listener reading the provider sees the
        // new state.
        provider.snapshot = snapshot;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((JsonArrayCallback) it.next()).onJsonArray(this.payload);
        }
        // Reschedules the next refresh one second out, so this dispatch keeps the periodic loop
        // going; skipping it stops the refreshes.
        provider.handler.postDelayed((Runnable) provider.refreshRunnable.getValue(), 1000L);
        return e4.n_2.a;
    }
}
