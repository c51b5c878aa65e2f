/*
 * Coroutine body that hands one JSONArray to each listener by calling onJsonArray, in list order.
 * invoke rebuilds the body through create, runs it and returns Unit.
 */
package dev.talbera.meldalin.util;

import java.util.List;

import org.json.JSONArray;

public final class NotifyListenersCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List $listeners;
    public final JSONArray $json;

    public NotifyListenersCoroutine(List list, JSONArray jSONArray, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.$listeners = list;
        this.$json = jSONArray;
    }

    @Override
    public final Object invoke(Object obj, Object $completion) {
        kotlinx.coroutines.CoroutineScope $this$launch = (kotlinx.coroutines.CoroutineScope) obj;
        NotifyListenersCoroutine coroutine = (NotifyListenersCoroutine) create($this$launch, (kotlin.coroutines.Continuation) $completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        return new NotifyListenersCoroutine(this.$listeners, this.$json, $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // Every listener gets the same JSONArray instance, so a change made by one listener is
        // seen by those after it. An element that isn't a JsonArrayCallback throws
        // ClassCastException, and the rest are skipped. An empty list does nothing.
        for (Object it : this.$listeners) {
            ((JsonArrayCallback) it).onJsonArray(this.$json);
        }
        return kotlin.Unit.INSTANCE;
    }
}
