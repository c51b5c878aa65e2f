package app.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import util.arrays.RequestBuilder;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import scope.CoroutineLauncher;
import scope.CoroutineScope;

/**
 * Loads url into imageView through Glide, but only while the launching scope is still active.
 */
public final class LoadImageViewCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ImageView imageView;
    public final String url;
    public Object scope;

    public LoadImageViewCoroutine(ImageView imageView, String url, Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        LoadImageViewCoroutine livc = (LoadImageViewCoroutine) this.create((Continuation) p2, scope);
        Unit localUnit = Unit.INSTANCE;
        livc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        LoadImageViewCoroutine coroutine = new LoadImageViewCoroutine(imageView, url, completion);
        // The scope is stored so invokeSuspend can check it.
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // If the scope is cancelled, the image is left untouched.
        if (CoroutineLauncher.isActive(scope)) {
            ImageView iv = imageView;
            RequestBuilder req = (RequestBuilder) Glide.with(iv).g().load(url).p();
            req.into(iv);
        }
        return Unit.INSTANCE;
    }
}
