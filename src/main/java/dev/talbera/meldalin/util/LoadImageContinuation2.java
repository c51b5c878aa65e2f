/*
 * Suspend lambda that loads an image from a URL into an ImageView with Glide, scaled with
 * fitCenter. It then clears any color filter and applies the stored alpha. invoke builds a fresh
 * instance through create and runs it right away with Unit, reusing the captured context, URL,
 * view and alpha.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LoadImageContinuation2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final float imageAlpha;
    public final ImageView imageView;
    public final String imageUrl;

    public LoadImageContinuation2(Context context, String imageUrl, ImageView imageView, float imageAlpha, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.imageAlpha = imageAlpha;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object scope, Object completion) {
        return ((LoadImageContinuation2) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadImageContinuation2(this.context, this.imageUrl, this.imageView, this.imageAlpha, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        ((RequestBuilder) Glide.with(this.context).load(this.imageUrl).fitCenter()).into(this.imageView);
        // Clearing the filter removes any tint currently on the view, so the loaded image shows in
        // its own colors.
        this.imageView.setColorFilter(null);
        this.imageView.setAlpha(this.imageAlpha);
        return Unit.INSTANCE;
    }
}
