/*
 * Loads the image at url through Glide, scaled with fitCenter and disk-cached automatically, and
 * shows it as the preference icon. It uses PreferenceIconTarget type 0, so unlike the thumbnail
 * loader a failed or cleared load also updates the icon with Glide's fallback drawable.
 * invokeSuspend returns the target, not Unit.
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

public final class PreferenceUrlIconContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String url;
    public final Preference preference;

    public PreferenceUrlIconContinuation(Context context, String str, Preference preference, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.url = str;
        this.preference = preference;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PreferenceUrlIconContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create copies context, url and preference into the new instance; the value argument is
        // ignored.
        return new PreferenceUrlIconContinuation(this.context, this.url, this.preference, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // It uses the same chain as the thumbnail loader, plus one extra h() call. The disk cache
        // policy is DiskCacheStrategy.AUTOMATIC.
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).asDrawable())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).load(this.url).fitCenter();
        // Type 0 is what lets the failure and clear callbacks reach the preference; types 1 and 2
        // ignore them.
        PreferenceIconTarget target = new PreferenceIconTarget(this.preference, 0);
        builder.into(target);
        return target;
    }
}
