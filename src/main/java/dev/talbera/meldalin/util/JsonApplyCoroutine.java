package dev.talbera.meldalin.util;

import org.json.JSONArray;

/** Coroutine that passes a JSON array to a callback. */
public final class JsonApplyCoroutine extends k4.i_2 implements s4.p_2 {
    /**
     * Receives the JSON array unchanged when the body runs.
     */
    public final JsonArrayCallback store;
    public final JSONArray json;

    public JsonApplyCoroutine(JsonArrayCallback callback, JSONArray json, i4.c_2 completion) {
        super(2, completion);
        this.store = callback;
        this.json = json;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((JsonApplyCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new JsonApplyCoroutine(this.store, this.json, completion);
    }

    @Override
    public final Object o(Object result) {
        // A failed incoming result is rethrown before the callback is reached.
        android.support.v4.media.session.a_2.Q(result);
        this.store.onJsonArray(this.json);
        return e4.n_2.a;
    }
}
