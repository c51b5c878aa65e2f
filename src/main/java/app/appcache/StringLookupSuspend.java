/*
 * Coroutine body that expands a template string against a StateCache. invoke passes the string to
 * create, which stores it in input on a fresh instance, then runs invokeSuspend at once; the body
 * calls StateValues.expandTemplate with the context, the string and the cache.
 */
package app.appcache;

import android.content.Context;

import kotlin.text.Regex;
import app.rules.StateCache;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.rules.StateValues;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class StringLookupSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; holds the String to expand for this run.
     */
    public Object input;
    public final Context context;
    public final StateCache source;

    public StringLookupSuspend(StateCache stateCache, Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.source = stateCache;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StringLookupSuspend stringLookupSuspend = new StringLookupSuspend(this.source, this.context, continuation);
        stringLookupSuspend.input = obj;
        return stringLookupSuspend;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        String str = (String) obj;
        return ((StringLookupSuspend) create(str, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any work.
        ResultKt.throwOnFailure(obj);
        String str = (String) this.input;
        Regex regexPattern = StateValues.PLACEHOLDER_PATTERN;
        String expandTemplate = StateValues.expandTemplate(this.context, str, this.source);
        // A null expansion becomes the empty string, so callers always get a String.
        return expandTemplate == null ? "" : expandTemplate;
    }
}
