/*
 * Coroutine body that sets a preference's title, not its summary, to the string given at
 * construction and returns Unit; invoke makes a fresh copy through create and runs it with Unit.
 */
package app.actions5;

import android.support.v4.media.session.a_2;

import androidx.preference.Preference;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PreferenceSummaryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Preference preference;
    public final String summary;

    public PreferenceSummaryContinuation(Preference preference, String str, Continuation continuation) {
        super(2, continuation);
        this.preference = preference;
        this.summary = str;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PreferenceSummaryContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PreferenceSummaryContinuation(this.preference, this.summary, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // A null summary reaches setTitle unchanged.
        this.preference.setTitle(this.summary);
        return Unit.INSTANCE;
    }
}
