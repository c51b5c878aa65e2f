/*
 * Final step of the canSave chain. It takes the mode number, the timing Triple from
 * RepeatTimingCombiner and the text Triple from TextTripleCombiner, and returns whether the
 * settings are complete enough for that mode. invoke copies the three inputs onto a fresh instance
 * and evaluates invokeSuspend at once.
 */
package emu;

import kotlin.text.StringsKt;
import app.text.StringUtils;

import kotlin.Triple;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function4;

public final class ValidityCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public int mode;
    public Triple timing;
    public Triple texts;

    public ValidityCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int intValue = ((Number) obj).intValue();
        Triple triple = (Triple) obj2;
        Triple triple2 = (Triple) obj3;
        Continuation continuation = (Continuation) obj4;
        ValidityCombiner combiner = new ValidityCombiner(4, continuation);
        combiner.mode = intValue;
        combiner.timing = triple;
        combiner.texts = triple2;

        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        int i = this.mode;
        Triple triple = this.timing;
        Triple triple2 = this.texts;
        String keyCodeText = (String) triple.getFirst();
        long intervalMs = ((Number) triple.getSecond()).longValue();
        long holdMs = ((Number) triple.getThird()).longValue();
        String keyName = (String) triple2.getFirst();
        String repeatCountText = (String) triple2.getSecond();
        String labelText = (String) triple2.getThird();
        boolean z = false;
        // Each mode requires its own set of filled fields; timings must never be negative
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Any mode other than 1, 2 and 3 lands here: the key code text must parse as
                    // an int above zero, so "0" or "abc" gives FALSE while "29" with non-negative
                    // timings gives TRUE.
                    Integer keyCode = StringsKt.toIntOrNull(keyCodeText);
                    if (keyCode == null) {
                        return Boolean.FALSE;
                    }
                    if (keyCode.intValue() > 0 && intervalMs >= 0L && holdMs >= 0L) {
                        z = true;
                    }
                } else if (intervalMs >= 0L && holdMs >= 0L) {
                    z = true;
                }
            } else if (!StringUtils.isBlank(keyName) && intervalMs >= 0L && holdMs >= 0L) {
                z = true;
            }
        } else if (!StringUtils.isBlank(keyName)
                && (StringUtils.isBlank(repeatCountText) || StringsKt.toIntOrNull(repeatCountText) != null)
                && !StringUtils.isBlank(labelText) && intervalMs >= 0L && holdMs >= 0L) {
            z = true;
        }
        return Boolean.valueOf(z);
    }
}
