package dev.talbera.meldalin.util;

import functions.SuspendFunction2;

/**
 * Starts a Glide bitmap load of url into a BitmapLoadTarget. The image arrives later through the
 * target, not as this call's result.
 */
public final class LoadImageContinuation extends coroutines.SuspendLambdaBase implements SuspendFunction2 {
    public Object scope;
    public final SystemInfoProvider info;
    public final String url;

    public LoadImageContinuation(SystemInfoProvider info, continuation.Continuation2 completion, String url) {
        super(2, completion);
        this.info = info;
        this.url = url;
    }

    @Override
    public final Object invoke2(Object scope, Object completion) {
        scopes.CoroutineScope coroutineScope = (scopes.CoroutineScope) scope;
        return ((LoadImageContinuation) create((continuation.Continuation2) completion, coroutineScope)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final continuation.Continuation2 create(continuation.Continuation2 completion, Object value) {
        LoadImageContinuation continuation = new LoadImageContinuation(this.info, completion, this.url);
        // The scope handed to create is kept so the target can launch its follow-up work in that
        // same coroutine scope.
        continuation.scope = value;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        scopes.CoroutineScope scope = (scopes.CoroutineScope) this.scope;
        SystemInfoProvider provider = this.info;
        com.bumptech.glide.j_2 requestBuilder = com.bumptech.glide.b_2.c(provider.context).g().N(this.url);
        BitmapLoadTarget target = new BitmapLoadTarget(scope, provider);
        requestBuilder.H(target, null, requestBuilder, executors.ExecutorHolder.callbackExecutor);
        // Returns at once with the target; the load and the provider update finish asynchronously.
        return target;
    }
}
