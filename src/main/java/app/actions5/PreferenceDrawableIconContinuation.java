/*
 * Coroutine body that hands a Drawable to Glide and shows the loaded result as a preference's
 * icon. The request uses automatic disk caching and a PreferenceIconTarget of type 2, which sets
 * the icon only when the resource is ready, so a failed or cleared load leaves whatever icon the
 * preference already had. invokeSuspend returns that target rather than Unit.
 */
package app.actions5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.a_2;

import androidx.preference.Preference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Executors;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PreferenceDrawableIconContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Drawable drawable;
    public final Preference preference;

    public PreferenceDrawableIconContinuation(Context context, Drawable drawable, Preference preference, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.drawable = drawable;
        this.preference = preference;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke makes a new instance through create with the same context, drawable and
        // preference, and runs its body immediately.
        return ((PreferenceDrawableIconContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PreferenceDrawableIconContinuation(this.context, this.drawable, this.preference, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        RequestBuilder builder = ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).asDrawable())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).load(this.drawable);
        PreferenceIconTarget target = new PreferenceIconTarget(this.preference, 2);
        builder.into(target);
        return target;
    }
}
