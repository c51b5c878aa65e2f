/*
 * Combine function over three strings whose result depends on variant. Variant 0 returns the
 * strings as a Triple in argument order; any other variant returns TRUE only when all three are
 * non-empty. invoke builds a fresh instance that keeps the variant, fills first, second and third,
 * and evaluates invokeSuspend straight away. The view model uses variant 0 to bundle key name,
 * repeat count text and label for ValidityCombiner.
 */
package emu;

import kotlin.Triple;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function4;

public final class TextTripleCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Fixed at construction and copied into every per-call instance; invoke turns any value other
     * than 0 and 1 into 2, which takes the same default path.
     */
    public final int variant;
    public String first;
    public String second;
    public String third;

    public TextTripleCombiner(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (variant) {
            case 0:
                String str = (String) obj;
                String str2 = (String) obj2;
                String str3 = (String) obj3;
                Continuation continuation = (Continuation) obj4;
                TextTripleCombiner combiner = new TextTripleCombiner(4, 0, continuation);
                combiner.first = str;
                combiner.second = str2;
                combiner.third = str3;
                return combiner.invokeSuspend(Unit.INSTANCE);
            case 1:
                String str4 = (String) obj;
                String str5 = (String) obj2;
                String str6 = (String) obj3;
                Continuation continuation2 = (Continuation) obj4;
                TextTripleCombiner combiner2 = new TextTripleCombiner(4, 1, continuation2);
                combiner2.first = str4;
                combiner2.second = str5;
                combiner2.third = str6;
                return combiner2.invokeSuspend(Unit.INSTANCE);
            default:
                String str7 = (String) obj;
                String str8 = (String) obj2;
                String str9 = (String) obj3;
                Continuation continuation3 = (Continuation) obj4;
                TextTripleCombiner combiner3 = new TextTripleCombiner(4, 2, continuation3);
                combiner3.first = str7;
                combiner3.second = str8;
                combiner3.third = str9;
                return combiner3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                android.support.v4.media.session.a_2.Q(obj);
                return new Triple(this.first, this.second, this.third);
            case 1:
                android.support.v4.media.session.a_2.Q(obj);
                // Emptiness is tested by length, so a string of spaces counts as filled, unlike
                // the isBlank checks in ValidityCombiner; the strings must be non-null because
                // length is called on them. Example: ("a", "", "c") gives FALSE at the second
                // check, while ("a", " ", "c") gives TRUE.
                if (this.first.length() == 0) {
                    return Boolean.FALSE;
                }
                if (this.second.length() == 0) {
                    return Boolean.FALSE;
                }
                if (this.third.length() == 0) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            default:
                android.support.v4.media.session.a_2.Q(obj);
                // Same three checks as variant 1, so the two variants always give identical
                // results.
                if (this.first.length() == 0) {
                    return Boolean.FALSE;
                }
                if (this.second.length() == 0) {
                    return Boolean.FALSE;
                }
                if (this.third.length() == 0) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
        }
    }
}
