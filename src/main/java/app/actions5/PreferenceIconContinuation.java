package app.actions5;

import android.graphics.drawable.Drawable;
import android.support.v4.media.session.a_2;

import androidx.preference.Preference;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;

/**
 * Puts the Drawable held in holder onto the preference. holder.element must be a Drawable or null,
 * or the cast throws.
 */
public final class PreferenceIconContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Preference preference;
    public final Ref.ObjectRef holder;

    public PreferenceIconContinuation(Preference preference, Ref.ObjectRef objectHolder, Continuation continuation) {
        super(2, continuation);
        this.preference = preference;
        this.holder = objectHolder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PreferenceIconContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PreferenceIconContinuation(this.preference, this.holder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // holder.element is read when the body runs, not at construction, so any assignment to the
        // holder before then is picked up.
        this.preference.setIcon((Drawable) this.holder.element);
        return Unit.INSTANCE;
    }
}
