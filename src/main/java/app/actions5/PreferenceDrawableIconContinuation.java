package app.actions5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.a_2;

import androidx.preference.Preference;

import com.bumptech.glide.Glide;
import util.arrays.RequestBuilder;

import continuations.Continuation2;
import core.UnitValue;
import diskcache.DiskCachePolicy;
import executors.ExecutorSet;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;

/**
 * Passes an in-memory Drawable through the same image pipeline and disk cache policy as the URL
 * loaders. The result is applied through target type 2.
 */
public final class PreferenceDrawableIconContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final Context context;
    public final Drawable drawable;
    public final Preference preference;

    public PreferenceDrawableIconContinuation(Context context, Drawable drawable, Preference preference, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.drawable = drawable;
        this.preference = preference;
    }

    @Override
    public final Object invoke2(Object scope, Object continuation) {
        return ((PreferenceDrawableIconContinuation) create((Continuation2) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new PreferenceDrawableIconContinuation(this.context, this.drawable, this.preference, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        RequestBuilder builder = ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).n().r())
                .e(DiskCachePolicy.standard)).load(this.drawable);
        // Type 2 ignores failure and clear callbacks, so if the load fails the preference keeps
        // whatever icon it already had.
        PreferenceIconTarget target = new PreferenceIconTarget(this.preference, 2);
        builder.H(target, null, builder, ExecutorSet.defaultExecutor);
        return target;
    }
}
