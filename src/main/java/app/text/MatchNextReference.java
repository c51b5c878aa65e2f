/*
 * Wraps RegexMatch.next as a one-argument function object, shared through the NEXT singleton, so
 * the step to the following match can be passed where a Function1 is expected.
 */
package app.text;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import t4.k_2;

public final class MatchNextReference extends FunctionReferenceImpl implements Function1 {
    public static final MatchNextReference NEXT = new MatchNextReference(1, RegexMatch.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    public MatchNextReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object object) {
        RegexMatch regexMatch = (RegexMatch)object;
        k_2.f(regexMatch, "p0");
        return regexMatch.next();
    }
}
