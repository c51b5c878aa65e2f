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
 * Loads the image at url into the preference icon. It uses target type 0, so a failure or clear
 * placeholder also replaces the icon.
 */
public final class PreferenceUrlIconContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final Context context;
    public final String url;
    public final Preference preference;

    public PreferenceUrlIconContinuation(Context context, String str, Preference preference, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.url = str;
        this.preference = preference;
    }

    @Override
    public final Object invoke2(Object scope, Object continuation) {
        return ((PreferenceUrlIconContinuation) create((Continuation2) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new PreferenceUrlIconContinuation(this.context, this.url, this.preference, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // It uses the same chain as the thumbnail loader, plus one extra h() call. The disk cache
        // policy is DiskCachePolicy.standard.
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).n().r())
                .e(DiskCachePolicy.standard)).load(this.url).h();
        PreferenceIconTarget target = new PreferenceIconTarget(this.preference, 0);
        builder.H(target, null, builder, ExecutorSet.defaultExecutor);
        // The target is returned as the coroutine result instead of Unit.
        return target;
    }
}
