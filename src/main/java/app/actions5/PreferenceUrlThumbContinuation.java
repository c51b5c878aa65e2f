/*
 * Loads the image at url through Glide with automatic disk caching and no scaling transform, and
 * shows it as the preference icon via PreferenceIconTarget type 1. Only a successful load changes
 * the icon; a failure or clear leaves the old one. invokeSuspend returns the target.
 */
package app.actions5;

import android.content.Context;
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

public final class PreferenceUrlThumbContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String url;
    public final Preference preference;

    public PreferenceUrlThumbContinuation(Context context, String str, Preference preference, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.url = str;
        this.preference = preference;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PreferenceUrlThumbContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PreferenceUrlThumbContinuation(this.context, this.url, this.preference, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        RequestBuilder builder = ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).asDrawable())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).load(this.url);
        // Type 1 routes onResourceReady to setIcon and ignores onLoadFailed and onLoadCleared.
        PreferenceIconTarget target = new PreferenceIconTarget(this.preference, 1);
        builder.into(target);
        return target;
    }
}
