/*
 * Wraps a map, a transform, a list and a predicate so they can be passed on as a two-argument
 * function. Each h call forwards them unchanged, together with an int index and a continuation, to
 * QueryEvaluator.evaluateCached.
 */
package app.rules;

import java.util.LinkedHashMap;
import java.util.List;

/* Function reference that forwards an index to QueryEvaluator.evaluateCached. */
public final class TrackingLambda extends t4.i_2 implements s4.p_2 {
    public final LinkedHashMap values;
    public final s4.l_2 transform;
    public final List items;
    public final s4.p_2 predicate;

    public TrackingLambda(LinkedHashMap linkedHashMap, s4.l_2 function, List list, s4.p_2 predicate) {
        super(2, t4.j_2.class, "getResult", "evaluateWithTracking$getResult(Ljava/util/Map;Lkotlin/jvm/functions/Function1;Ljava/util/List;Lkotlin/jvm/functions/Function2;ILkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
        this.values = linkedHashMap;
        this.transform = function;
        this.items = list;
        this.predicate = predicate;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // obj must be a Number, which is narrowed with intValue, and obj2 must be an i4.c_2;
        // otherwise the casts throw ClassCastException.
        return QueryEvaluator.evaluateCached(this.values, this.transform, this.items, this.predicate, ((Number) obj).intValue(), (i4.c_2) obj2);
    }
}
