/*
 * Coroutine that loads a URL into a given ImageView as a Bitmap, skipping the load unless
 * CoroutineLauncher.isActive accepts the launching scope. create saves the scope passed to invoke
 * in the scope field so invokeSuspend can check it.
 */
package app.adapters;

import app.coroutines.CoroutineLauncher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


public final class LoadImageViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;
    public final String url;
    public Object scope;

    public LoadImageViewCoroutine(ImageView imageView, String url, Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        LoadImageViewCoroutine livc = (LoadImageViewCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        livc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadImageViewCoroutine coroutine = new LoadImageViewCoroutine(imageView, url, completion);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        if (CoroutineLauncher.isActive(scope)) {
            ImageView iv = imageView;
            // asBitmap makes Glide decode to a still Bitmap, so an animated source shows a single
            // frame instead of playing. Unlike the card loaders, no fitCenter is applied here.
            RequestBuilder req = (RequestBuilder) Glide.with(iv).asBitmap().load(url);
            req.into(iv);
        }
        return Unit.INSTANCE;
    }
}
