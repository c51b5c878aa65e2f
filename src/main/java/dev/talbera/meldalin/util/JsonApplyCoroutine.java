/*
 * Delivers one JSONArray to a JsonArrayCallback from inside a coroutine. Both are captured at
 * construction and passed unchanged to each copy made by create. invokeSuspend calls onJsonArray
 * exactly once and returns Unit, so whatever the callback does with the array happens wherever
 * this coroutine runs.
 */
package dev.talbera.meldalin.util;

import org.json.JSONArray;

/** Coroutine that passes a JSON array to a callback. */
public final class JsonApplyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JsonArrayCallback store;
    public final JSONArray json;

    public JsonApplyCoroutine(JsonArrayCallback callback, JSONArray json, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.store = callback;
        this.json = json;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((JsonApplyCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new JsonApplyCoroutine(this.store, this.json, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // No copy is made here; the callback receives the same JSONArray instance given to the
        // constructor.
        this.store.onJsonArray(this.json);
        return kotlin.Unit.INSTANCE;
    }
}
