/*
 * Publishes a SystemSnapshot to SystemInfoProvider and hands one JSONArray to each
 * JsonArrayCallback in a given list. It then posts the provider's refresh Runnable on its Handler
 * to run 1000 ms later. The three steps run in that order, so listeners observe the new
 * lastSnapshot, and the next refresh is scheduled only after every listener has returned.
 */
package dev.talbera.meldalin.util;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/** Coroutine that stores the snapshot, notifies the listeners and schedules the next refresh. */
public final class ListenerDispatchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SystemInfoProvider owner;
    public final SystemSnapshot source;
    public final List listeners;
    public final JSONArray payload;

    public ListenerDispatchCoroutine(SystemInfoProvider provider, SystemSnapshot snapshot, List list, JSONArray jSONArray, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.owner = provider;
        this.source = snapshot;
        this.listeners = list;
        this.payload = jSONArray;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((ListenerDispatchCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ListenerDispatchCoroutine(this.owner, this.source, this.listeners, this.payload, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        SystemSnapshot snapshot = this.source;
        SystemInfoProvider provider = this.owner;
        // This is set before any listener is notified, so a listener reading provider.lastSnapshot
        // sees the snapshot that matches the payload.
        provider.lastSnapshot = snapshot;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((JsonArrayCallback) it.next()).onJsonArray(this.payload);
        }
        // refreshRunnable is read through getValue at this point; if a listener throws, this line
        // is not reached and no further refresh is posted from here.
        provider.handler.postDelayed((Runnable) provider.refreshRunnable.getValue(), 1000L);
        return kotlin.Unit.INSTANCE;
    }
}
