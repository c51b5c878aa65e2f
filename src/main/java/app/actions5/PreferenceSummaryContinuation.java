package app.actions5;

import android.support.v4.media.session.a_2;

import androidx.preference.Preference;

import continuations.Continuation2;
import core.UnitValue;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;

/**
 * Applies a fixed string through the preference's J. The string is captured at construction and
 * copied into every instance that create builds.
 */
public final class PreferenceSummaryContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final Preference preference;
    public final String summary;

    public PreferenceSummaryContinuation(Preference preference, String str, Continuation2 continuation) {
        super(2, continuation);
        this.preference = preference;
        this.summary = str;
    }

    @Override
    public final Object invoke2(Object scope, Object continuation) {
        return ((PreferenceSummaryContinuation) create((Continuation2) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new PreferenceSummaryContinuation(this.preference, this.summary, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // The summary is passed as given, including null.
        this.preference.J(this.summary);
        return UnitValue.INSTANCE;
    }
}
