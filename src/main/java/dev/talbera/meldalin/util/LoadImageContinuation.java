/*
 * Starts a Glide bitmap load of url with the provider's context and a BitmapLoadTarget bound to
 * this coroutine's scope and the provider. create stores the scope it receives so invokeSuspend
 * can hand it to the target for its follow-up launch. invokeSuspend returns the target once the
 * request is queued; the bitmap arrives later through the target's callbacks.
 */
package dev.talbera.meldalin.util;

import kotlin.jvm.functions.Function2;

public final class LoadImageContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final SystemInfoProvider info;
    public final String url;

    public LoadImageContinuation(SystemInfoProvider info, kotlin.coroutines.Continuation completion, String url) {
        super(2, completion);
        this.info = info;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Unlike the Unit-returning bodies here, invoke returns the body's value, the target.
        return ((LoadImageContinuation) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        LoadImageContinuation continuation = new LoadImageContinuation(this.info, completion, this.url);
        // scope is set only on the new copy, so invokeSuspend relies on running on an instance
        // made by create.
        continuation.scope = value;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        SystemInfoProvider provider = this.info;
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(provider.context).asBitmap().load(this.url);
        BitmapLoadTarget target = new BitmapLoadTarget(scope, provider);
        requestBuilder.into(target);
        return target;
    }
}
