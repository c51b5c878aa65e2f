package app.actions5;

import android.support.v4.media.session.a_2;

import androidx.preference.Preference;

import app.model.Action;
import continuations.Continuation2;
import core.UnitValue;
import functions.SuspendFunction2;
import java.util.Map;
import lambdas.SuspendLambdaBase;

/**
 * Sets the preference text from the Action stored in a menu entry. The entry's value must be an
 * Action, or the cast throws.
 */
public final class PreferenceEntrySummaryContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final Preference preference;
    public final Map.Entry entry;

    public PreferenceEntrySummaryContinuation(Preference preference, Map.Entry entry, Continuation2 continuation) {
        super(2, continuation);
        this.preference = preference;
        this.entry = entry;
    }

    @Override
    public final Object invoke2(Object scope, Object continuation) {
        return ((PreferenceEntrySummaryContinuation) create((Continuation2) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new PreferenceEntrySummaryContinuation(this.preference, this.entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // customTitle is read when the body runs, so a change made after construction is used. A
        // null title is passed through unchanged.
        String str = ((Action) this.entry.getValue()).customTitle;
        this.preference.J(str);
        return UnitValue.INSTANCE;
    }
}
