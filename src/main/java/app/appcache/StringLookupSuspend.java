package app.appcache;

import android.content.Context;

import app.text.RegexPattern;
import app.rules.StateCache;
import base.Unit;
import continuation.Continuation2;
import suspend.SuspendLambdaBase;
import app.rules.StateValues;
import functions.SuspendFunction2;
import android.support.v4.media.session.ResultHelper;

public final class StringLookupSuspend extends SuspendLambdaBase implements SuspendFunction2 {
    public Object input;
    public final Context context;
    public final StateCache source;

    public StringLookupSuspend(StateCache stateCache, Context context, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.source = stateCache;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        StringLookupSuspend stringLookupSuspend = new StringLookupSuspend(this.source, this.context, continuation);
        // The string passed to create is kept on the new instance; invokeSuspend reads it from
        // there.
        stringLookupSuspend.input = obj;
        return stringLookupSuspend;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object obj, Object continuation) {
        String str = (String) obj;
        // The body is run directly and never suspends, so its value is the result.
        return ((StringLookupSuspend) create((Continuation2) continuation, str)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        String str = (String) this.input;
        RegexPattern regexPattern = StateValues.PLACEHOLDER_PATTERN;
        String expandTemplate = StateValues.expandTemplate(this.context, str, this.source);
        // A null expansion becomes an empty string, so callers never receive null.
        return expandTemplate == null ? "" : expandTemplate;
    }
}
