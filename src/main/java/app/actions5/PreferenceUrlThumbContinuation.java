package app.actions5;

import android.content.Context;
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
 * Loads url into the preference icon with target type 1. A loaded image replaces the icon, but a
 * failed or cleared load keeps the current one.
 */
public final class PreferenceUrlThumbContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final Context context;
    public final String url;
    public final Preference preference;

    public PreferenceUrlThumbContinuation(Context context, String str, Preference preference, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.url = str;
        this.preference = preference;
    }

    @Override
    public final Object invoke2(Object scope, Object continuation) {
        return ((PreferenceUrlThumbContinuation) create((Continuation2) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new PreferenceUrlThumbContinuation(this.context, this.url, this.preference, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // This matches the icon loader's chain except for its trailing h() call.
        RequestBuilder builder = ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).n().r())
                .e(DiskCachePolicy.standard)).load(this.url);
        PreferenceIconTarget target = new PreferenceIconTarget(this.preference, 1);
        builder.H(target, null, builder, ExecutorSet.defaultExecutor);
        // The target is returned as the result instead of Unit.
        return target;
    }
}
