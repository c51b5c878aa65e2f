package dev.talbera.meldalin.util;

import java.util.List;

import org.json.JSONArray;

/**
 * Hands the same JSONArray instance to every listener, in list order.
 */
public final class NotifyListenersCoroutine extends k4.i_2 implements s4.p_2 {
    public final List $listeners;
    public final JSONArray $json;

    public NotifyListenersCoroutine(List list, JSONArray jSONArray, i4.c_2 $completion) {
        super(2, $completion);
        this.$listeners = list;
        this.$json = jSONArray;
    }

    @Override
    public final Object h(Object obj, Object $completion) {
        D4.w_2 $this$launch = (D4.w_2) obj;
        NotifyListenersCoroutine coroutine = (NotifyListenersCoroutine) m((i4.c_2) $completion, $this$launch);
        e4.n_2 unit = e4.n_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 $completion, Object obj) {
        return new NotifyListenersCoroutine(this.$listeners, this.$json, $completion);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // An empty list does nothing. Every element must be a JsonArrayCallback, or the cast
        // throws and later listeners are skipped. A change one listener makes to the array is seen
        // by those after it.
        for (Object it : this.$listeners) {
            ((JsonArrayCallback) it).onJsonArray(this.$json);
        }
        return e4.n_2.a;
    }
}
