package app.actions5;

import android.graphics.drawable.Drawable;
import android.support.v4.media.session.a_2;

import androidx.preference.Preference;

import continuations.Continuation2;
import core.UnitValue;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;
import util.arrays.ObjectHolder;

/**
 * Puts the Drawable held in holder onto the preference. holder.value must be a Drawable or null,
 * or the cast throws.
 */
public final class PreferenceIconContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final Preference preference;
    public final ObjectHolder holder;

    public PreferenceIconContinuation(Preference preference, ObjectHolder objectHolder, Continuation2 continuation) {
        super(2, continuation);
        this.preference = preference;
        this.holder = objectHolder;
    }

    @Override
    public final Object invoke2(Object scope, Object continuation) {
        return ((PreferenceIconContinuation) create((Continuation2) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new PreferenceIconContinuation(this.preference, this.holder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // holder.value is read when the body runs, not at construction, so any assignment to the
        // holder before then is picked up.
        this.preference.setIcon((Drawable) this.holder.value);
        return UnitValue.INSTANCE;
    }
}
