/*
 * Combine function that packs the key code text, interval and hold time into a Triple in that
 * order, for ValidityCombiner to unpack. invoke unboxes the three values, stores them on a fresh
 * instance with the given continuation, and runs invokeSuspend at once.
 */
package emu;

import kotlin.Triple;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function4;

public final class RepeatTimingCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Set only on the per-call instance made in invoke; the instance passed to combineFlows keeps
     * these unset.
     */
    public String keyCodeText;
    public long intervalMs;
    public long holdMs;

    public RepeatTimingCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        String str = (String) obj;
        long longValue = ((Number) obj2).longValue();
        long longValue2 = ((Number) obj3).longValue();
        Continuation continuation = (Continuation) obj4;
        RepeatTimingCombiner combiner = new RepeatTimingCombiner(4, continuation);
        combiner.keyCodeText = str;
        combiner.intervalMs = longValue;
        combiner.holdMs = longValue2;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        return new Triple(this.keyCodeText, new Long(this.intervalMs), new Long(this.holdMs));
    }
}
