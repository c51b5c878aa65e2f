/*
 * Coroutine body that copies the customTitle of the Action stored as the map entry's value into
 * the preference's title, not its summary, and returns Unit. The entry value must be an Action or
 * the cast throws ClassCastException; a null customTitle is passed straight to setTitle.
 */
package app.actions5;

import android.support.v4.media.session.a_2;

import androidx.preference.Preference;

import app.model.Action;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.Map;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PreferenceEntrySummaryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Preference preference;
    public final Map.Entry entry;

    public PreferenceEntrySummaryContinuation(Preference preference, Map.Entry entry, Continuation continuation) {
        super(2, continuation);
        this.preference = preference;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke rebuilds the lambda via create, keeping the same preference and entry, and runs
        // it at once.
        return ((PreferenceEntrySummaryContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PreferenceEntrySummaryContinuation(this.preference, this.entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        String str = ((Action) this.entry.getValue()).customTitle;
        this.preference.setTitle(str);
        return Unit.INSTANCE;
    }
}
